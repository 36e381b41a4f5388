/*
 * Extensions that read program timing data and rebuild VOD models with their providers passed
 * through VodProviderService. The current and next program lookups scan the list in its given
 * order and return the first match, so callers should pass programs sorted by time. When a lookup
 * finds nothing, it falls back to ChannelEpgService, either forcing an EPG refresh or asking for
 * the program after the list's latest end. The map functions rebuild each model with copy and map
 * nested items one at a time, down from responses, collections and grids to VodItem, Vod and
 * Provider.
 */
package app.text

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.Grid
import net.soldenia.core.repository.model.Group
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.SearchContent
import net.soldenia.core.repository.model.SearchResult
import net.soldenia.core.repository.model.Vod
import net.soldenia.core.repository.model.VodCollection
import net.soldenia.core.repository.model.VodItem
import net.soldenia.core.repository.model.VodOffer
import net.soldenia.core.repository.model.VodOfferGroup
import net.soldenia.core.repository.model.VodOfferType
import net.soldenia.core.repository.model.ElmeVikResponse
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.VodProviderService

/**
 * Extensions for program and channel models
 */

/** Get best quality svod offer from offer groups */
fun List<VodOfferGroup>.getBestSvodOffer(): VodOffer? =
    flatMap { offerGroup -> offerGroup.offers }.filter { offer -> offer.type == VodOfferType.SVOD }
        .maxByOrNull { offer -> offer.format.quality }

/** Get all actors names from casting */
fun List<Casting>.getActorNames() =
    filter { casting -> casting.role != "Réalisateur" }.joinToString(transform = CastingNameSelector)
        .takeUnless { name -> name.isBlank() }

/** Get all directors names from casting */
fun List<Casting>.getDirectorNames() =
    filter { casting -> casting.role == "Réalisateur" }.joinToString(transform = DirectorNameSelector)
        .takeUnless { name -> name.isBlank() }

/** get current program */
fun List<ProgramData>.getCurrentProgram(): ProgramData? {
    // This value is in milliseconds, because getCurrentProgramAt divides it by 1000 before
    // comparing it with program end times.
    val timestampInSeconds: Long = System.currentTimeMillis()
    if (isEmpty()) {
        return null
    }
    // When nothing in the list has ended after now, this blocks the calling thread until the
    // forced refresh finishes on the IO dispatcher, then scans this same list again with the same
    // end-time rule.
    return getCurrentProgramAt(this, timestampInSeconds) ?: run {
        runBlocking {
            withContext(Dispatchers.IO) {
                ChannelEpgService.forceRefreshEpg()
            }
        }
        firstOrNull { programData ->
            val programEnd = programData.end
            programEnd != null && programEnd > timestampInSeconds / 1000
        }
    }
}

/** Get next program compared to current time */
suspend fun List<ProgramData>.getNextProgram(channelId: String?): ProgramData? {
    // Program start times are compared in seconds, with a strict greater-than, so a program
    // starting in this exact second is skipped.
    val timestamp = System.currentTimeMillis() / 1000
    for (program in this) {
        val programStart = program.start
        if (programStart != null && programStart > timestamp) {
            return program
        }
    }
    timestamp.let { ts ->
        val endTimestamp = maxByOrNull { it.end ?: 0 }?.end ?: ts
        Log.d(
            "ChannelEpg",
            "Next program null for channel id $channelId, calling epg by channel with timestamp $endTimestamp"
        )
        // A null channelId returns null here, before the service is called.
        return ChannelEpgService.getNextProgram(channelId ?: return null, endTimestamp)
    }
}

/** Get next program compared to timestamp */
suspend fun List<ProgramData>.getNextProgramAt(timestamp: Long, channelId: String?): ProgramData? {
    for (program in this) {
        val programStart = program.start
        // Unlike getNextProgram, this comparison is inclusive, and timestamp is compared with
        // start as given, without converting it, so it must be in the same unit as start.
        if (programStart != null && programStart >= timestamp) {
            return program
        }
    }
    val endTimestamp = maxByOrNull { it.end ?: 0 }?.end ?: timestamp
    Log.d(
        "ChannelEpg",
        "Next program null for channel id $channelId, calling epg by channel with timestamp $endTimestamp"
    )
    return ChannelEpgService.getNextProgram(channelId ?: return null, endTimestamp)
}

/** get current program at specific timestamp */
fun getCurrentProgramAt(programs: List<ProgramData>, timestamp: Long): ProgramData? {
    if (programs.isEmpty()) {
        return null
    }
    for (program in programs) {
        val programEnd = program.end
        // Timestamp is taken in milliseconds and end in seconds. For example, a timestamp of 5000
        // becomes 5, so a program ending at 6 is returned and one ending at 5 is not.
        if (programEnd != null && programEnd > timestamp / 1000) {
            return program
        }
    }
    return null
}

/** Check if program is on air */
fun Program.isOnAir(): Boolean {
    val timestampInSeconds: Long = System.currentTimeMillis() / 1000
    val programStart = start
    val programEnd = end
    // Both bounds are strict, so a program that starts exactly this second is neither on air nor
    // upcoming, and a missing start or end gives false.
    return (programStart != null) && programStart < timestampInSeconds && (programEnd != null) && (programEnd > timestampInSeconds)
}

/** Check if program is upcoming */
fun Program.isUpcoming(): Boolean {
    val timestampInSeconds: Long = System.currentTimeMillis() / 1000
    val programStart = start
    val programEnd = end
    // The end time is only checked for null here, not compared with now.
    return programStart != null && programStart > timestampInSeconds && programEnd != null
}

/** [mapProvider]: Map provider through the vod provider service */
suspend fun Provider.mapProvider(): Provider {
    return VodProviderService.mapProvider(this)
}

/** [mapGridEntries]: Map each item in entries field */
suspend fun Grid.mapGridEntries(): Grid {
    // A null entries list stays null rather than becoming an empty list.
    val entries = entries ?: return copy(entries = null)
    return copy(entries = entries.map { vodItem -> vodItem.mapVodItem() })
}

/** [mapGroupEntries]: Map each item in entries field */
suspend fun Group.mapGroupEntries(): Group {
    val entries = entries ?: return copy(entries = null)
    return copy(entries = entries.map { vodItem -> vodItem.mapVodItem() })
}

/** [mapVodProviders]: providers list in vod  */
suspend fun Vod.mapVodProviders(): Vod {
    val provider = provider?.mapProvider()
    // The single provider is mapped even when the providers list is null, and that null list is
    // kept as null.
    val providersList =
        providers?.map { provider -> provider.mapProvider() } ?: return copy(
            provider = provider,
            providers = null
        )
    return copy(provider = provider, providers = providersList)
}

/** [mapCollectionEntries]: Map each item in entries list */
suspend fun VodCollection.mapCollectionEntries(): VodCollection {
    // Each entry is mapped in turn, so the suspend provider mapping runs one item after another,
    // in list order.
    return copy(entries = entries.map { vodItem -> vodItem.mapVodItem() })
}

/** [mapVodItem]: Map provider list inside vod */
suspend fun VodItem.mapVodItem(): VodItem {
    val vod = vod?.mapVodProviders()
    return copy(vod = vod)
}

/** [mapPartnerResponse]: Map each collection line and the provider */
suspend fun ElmeVikResponse.mapPartnerResponse(): ElmeVikResponse {
    // Collection lines are mapped before the response's own provider.
    val collectionLines = lines.map { collection -> collection.mapCollectionEntries() }
    val provider = provider.mapProvider()
    return this.copy(lines = collectionLines, provider = provider)
}

/**
 * Only VOD programs get their providers mapped, and any other content is returned as it is.
 */
suspend fun SearchContent.mapSearchContentProviders(): SearchContent {
    if (isVODProgram()) {
        val providersList = providers?.map { provider -> provider.mapProvider() }
        val provider = provider?.mapProvider()
        return copy(providers = providersList, provider = provider)
    } else {
        return this
    }
}

suspend fun SearchResult.mapSearchResult(): SearchResult {
    // A null content or non-VOD content returns this result unchanged.
    return if (this.content?.isVODProgram() == true) {
        copy(content = content?.mapSearchContentProviders())
    } else {
        this
    }
}
