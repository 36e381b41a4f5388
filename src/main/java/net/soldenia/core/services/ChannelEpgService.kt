package net.soldenia.core.services

import android.content.Context
import android.util.Log
import java.util.Calendar
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.EpgPopular
import net.soldenia.core.services.providers.ChannelEpgProvider

/**
 * The app's one view of the channels, their numbers and their programmes, gathered from the
 * providers the Application hands over (the TNT tuner and the service plan). For a channel id or a
 * number, the first provider that knows it answers.
 */
object ChannelEpgService {
    private const val TAG = "ChannelEpgService"

    private var providers: List<ChannelEpgProvider> = emptyList()
    private val epgRepository by lazy { EpgRepository() }

    /** When the channels' rights were last applied, or null before the first time. */
    var rightsLastRefresh: Calendar? = null
        private set

    fun init(providers: List<ChannelEpgProvider>) {
        this.providers = providers
    }

    suspend fun fetch(context: Context?) {
        providers.forEach { it.fetch(context) }
    }

    suspend fun forceRefreshEpg() {
        providers.forEach { it.forceRefreshEpg() }
    }

    suspend fun forceRefreshNextEpg() {
        providers.forEach { it.forceRefreshNextEpg() }
    }

    /** The end of the programmes held, in epoch seconds: the earliest end among the providers. */
    val endEpgRange: Long
        get() = providers.minOfOrNull { it.endEpgRange } ?: Long.MAX_VALUE

    fun logRefreshCurrentState() {
        providers.forEach { Log.i(TAG, it.logRefreshCurrentState()) }
    }

    /** Applies the user's current rights to every provider's channels. */
    suspend fun refreshRightsInfo() {
        val rights = AuthService.getRights(forceRecompute = true)
        providers.forEach { it.refreshRights(rights) }
        rightsLastRefresh = Calendar.getInstance()
    }

    // -- channels

    suspend fun getChannels(): List<ChannelData> = providers.flatMap { it.getChannels() }

    suspend fun getChannel(channelId: String? = null, channelNumber: Int? = null): ChannelData? {
        val id = channelId ?: channelNumber?.let { getId(it) } ?: return null
        return getChannels().firstOrNull { it.id == id }
    }

    suspend fun getNumber(channelId: String): Int? =
        providers.firstNotNullOfOrNull { provider ->
            provider.getChannelNumberToId().entries.firstOrNull { it.value == channelId }?.key
        }

    private suspend fun getId(channelNumber: Int): String? =
        providers.firstNotNullOfOrNull { it.getChannelNumberToId()[channelNumber] }

    /** Every numbered channel, by number, with its data when a provider has it. */
    suspend fun getNumbersChannels(): List<Pair<Int, ChannelData?>> {
        val channels = getChannels()
        return numbersToIds().map { (number, id) -> number to channels.firstOrNull { it.id == id } }
    }

    private suspend fun numbersToIds(): List<Pair<Int, String>> {
        val numbers = mutableMapOf<Int, String>()
        providers.forEach { provider ->
            provider.getChannelNumberToId().forEach { (number, id) -> numbers.putIfAbsent(number, id) }
        }
        return numbers.toSortedMap().toList()
    }

    // -- programmes

    suspend fun getPrograms(channelId: String? = null, channelNumber: Int? = null): List<ProgramData>? {
        val id = channelId ?: channelNumber?.let { getId(it) } ?: return null
        return providers.firstNotNullOfOrNull { it.getPrograms()[id] }
    }

    suspend fun getChannelPrograms(
        channelId: String? = null,
        channelNumber: Int? = null,
    ): Pair<ChannelData?, List<ProgramData>?> {
        val id = channelId ?: channelNumber?.let { getId(it) } ?: return null to null
        return getChannel(id) to getPrograms(id)
    }

    suspend fun getNumberChannelPrograms(channelId: String): Triple<Int?, ChannelData?, List<ProgramData>?> =
        Triple(getNumber(channelId), getChannel(channelId), getPrograms(channelId))

    suspend fun getNumbersChannelsPrograms(): List<Triple<Int, ChannelData, List<ProgramData>?>> {
        val programs = mutableMapOf<String, List<ProgramData>>()
        providers.forEach { provider -> provider.getPrograms().forEach { (id, list) -> programs.putIfAbsent(id, list) } }
        return getNumbersChannels().mapNotNull { (number, channel) ->
            channel?.let { Triple(number, it, programs[it.id]) }
        }
    }

    /** Six hours of a channel's programmes from start (epoch seconds), asked of the backend. */
    suspend fun getSixHoursEPG(channelId: String, start: Long): EpgPopular? =
        epgRepository.getSixHoursEpg(channelId, start)

    /** The first programme of the channel starting at or after timestamp (epoch seconds). */
    suspend fun getNextProgram(channelId: String, timestamp: Long): ProgramData? =
        getSixHoursEPG(channelId, timestamp)?.entries?.firstNotNullOfOrNull { item ->
            item.live?.takeIf { (it.start ?: 0) >= timestamp }?.let { ProgramData(channelId, item, it) }
        }

    // -- local look-ups, from what the providers already hold

    fun getLocalChannel(
        channelId: String? = null,
        channelNumber: Int? = null,
        channelUuid: String? = null,
        refChannel: Int? = null,
    ): ChannelData? {
        val id = channelId ?: channelUuid ?: (channelNumber ?: refChannel)?.let { getLocalId(it) } ?: return null
        return providers.firstNotNullOfOrNull { provider -> provider.localChannels.firstOrNull { it.id == id } }
    }

    fun getLocalNumber(channelId: String?): Int? =
        providers.firstNotNullOfOrNull { provider ->
            provider.localChannelNumberToId.entries.firstOrNull { it.value == channelId }?.key
        }

    private fun getLocalId(channelNumber: Int): String? =
        providers.firstNotNullOfOrNull { it.localChannelNumberToId[channelNumber] }

    fun getLocalChannelProgram(
        channelId: String? = null,
        liveChannelNumber: Int? = null,
    ): Pair<ChannelData?, List<ProgramData>?> {
        val id = channelId ?: liveChannelNumber?.let { getLocalId(it) } ?: return null to null
        return getLocalChannel(id) to providers.firstNotNullOfOrNull { it.localPrograms[id] }
    }
}
