/*
 * Builds the channel list, the per-channel program guide and the channel-number map from a service
 * plan, a guide (EPG) and a rights set that are fetched together, then keeps the guide current
 * with a timed refresh loop. fetch runs the three repository calls in parallel, clears the
 * published state and rebuilds it in mapChannelList. It then stores portals and VOD providers,
 * records the guide end time and schedules the next refresh. scheduleNextEpgRefresh launches a
 * delayed job that calls computeNextList, which merges the next guide slice through updatePrograms
 * and schedules again; once the guide range has passed, it falls back to a full fetch. The get*
 * methods lock a mutex and fetch when their data is empty, and concurrent forceRefreshEpg callers
 * share one in-flight deferred.
 */
package net.soldenia.core.services.providers

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import playback.PromosState
import util.bitstream.Logger
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.random.Random
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.EpgRepository
import net.soldenia.core.repository.model.ChannelNumberInfo
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.Epg
import net.soldenia.core.repository.model.Portal
import net.soldenia.core.repository.model.Provider
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.core.repository.model.ServicePlanChannel
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import org.json.JSONException

/**
 * filterServicePlanEntry drops whole service plan entries, and filterChannel only keeps a kept
 * channel out of the number map and the program map; a null filter lets everything through.
 * Repository calls run on ioDispatcher and the forced refresh body runs on defaultDispatcher.
 */
class ServicePlanProvider(
    val filterChannel: ((channel: ServicePlanChannel) -> Boolean)? = null,
    val filterServicePlanEntry: ((entry: ChannelNumberInfo) -> Boolean)? = null,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : ChannelEpgProvider, CoroutineScope {

    /**
     * The pending scheduled refresh; it is cancelled before a new one is launched, so only the
     * latest timer is tracked here.
     */
    private var epgRefreshSchedulerJob: Job? = null
    /**
     * The forced refresh currently in flight, reused by concurrent forceRefreshEpg callers and
     * reset to null once awaited.
     */
    private var epgRefreshDeferred: Deferred<Any>? = null

    override var channels: List<ChannelData> = listOf()

    override var programsByChannelId: Map<String, List<ProgramData>> = mapOf()

    override var channelNumberToId: Map<Int, String> = mapOf()

    /**
     * Guide end in epoch seconds, compared with currentTimeMillis / 1000. Until the first fetch it
     * is Long.MAX_VALUE, so the end-of-range test in shouldRefreshEpg stays false; fetch sets it
     * to 0 when no guide end is returned.
     */
    override var endEpgRange: Long = Long.MAX_VALUE

    private var portals: Map<String, Portal> = mapOf()
    private var vodProviders: Map<String, Provider> = mapOf()

    /**
     * In seconds: a computed wait shorter than this is replaced by a fixed 5-second wait.
     */
    private val minSecondsOrInstantFetch = 10
    /**
     * Values from the last scheduled refresh, read only by logRefreshCurrentState; they stay null
     * until a scheduled job has computed its delay.
     */
    private var infoCurrentTS: Long? = null
    private var infoNextEndTS: Long? = null
    private var infoNextStartTS: Long? = null
    private var infoRandomDelay: Long? = null

    // Mutex to prevent data races when initializing and accessing values
    private val mutex = Mutex()
    /**
     * This serializes merges from scheduled and forced refreshes, which both replace the same
     * program map.
     */
    private val updateProgramsMutex = Mutex()

    /**
     * Both repositories are created on first use.
     */
    internal val epgRepository by lazy { EpgRepository() }
    internal val channelRepository by lazy { ChannelRepository() }

    /**
     * Parent job for this CoroutineScope, combined with the Main dispatcher; the scheduled refresh
     * runs in GlobalScope instead, not under this job.
     */
    private val mJobs = Job()
    override val coroutineContext: CoroutineContext
        get() = mJobs + Dispatchers.Main

    /**
     * Loads the NEXT guide slice and merges it into the existing programs. It reschedules on
     * success and on a null guide alike, so the refresh loop keeps running after a failed call.
     */
    private suspend fun computeNextList() {
        // Get EPG from API
        val epg = epgRepository.getEpg(EpgRepository.Timing.NEXT)

        if (epg == null) {
            Log.w(TAG, "Error when getting data from API, epg is null")
            scheduleNextEpgRefresh()
            return
        }

        updatePrograms(epg)
        scheduleNextEpgRefresh()
    }

    /**
     * Rebuilds the channels, programs and number map in fresh collections and assigns the three
     * fields only at the end. Example: a REGIONAL entry with id "nat" whose regional map is {"r1":
     * "reg1"}, with current region "r1", gives accessId "reg1". The plan channel is then read
     * under "reg1", and nationalChannelId becomes "nat" because the list for "nat" contains
     * "reg1".
     */
    private fun mapChannelList(
        servicePlan: ServicePlan?,
        epg: Epg?,
        noPromosChannelIds: Set<String>?,
    ) {
        // A missing plan or missing part is logged and replaced by an empty map, an empty list or
        // null, so mapping still runs and can publish empty results.
        val apiChannels = servicePlan?.channels ?: run {
            Logger.log(TAG, "Channels is null when fetching Oqee channels...")
            mapOf()
        }
        val apiChannelList = servicePlan?.channelList ?: run {
            Logger.log(TAG, "Channel list is null when fetching Oqee channels...")
            listOf()
        }
        val apiCanal = servicePlan?.canal?.deeplink ?: run {
            Logger.log(TAG, "Canal is null when fetching Oqee channels...")
            null
        }

        val newChannels = mutableListOf<ChannelData>()
        val newPrograms = mutableMapOf<String, List<ProgramData>>()
        val newChannelNumberById = mutableMapOf<Int, String>()

        // Extract all "regional_ids" from all list
        val regionalIds = mutableMapOf<String, List<String>>()
        // Maps each national channel id to all of its regional ids; entries with a null or empty
        // regional map are skipped.
        apiChannelList.forEach {
            // Retrieve all regionalId
            val regionalId = it.regional // alias to regional_id
            if (!regionalId.isNullOrEmpty()) {
                // Add the list to map by id
                regionalIds[it.channelId] = regionalId.values.toList()
            }
        }

        // Try to get the region from oqee token payload
        val currentRegion = try {
            // The region comes from the auth token payload; a missing key throws JSONException and
            // yields an empty region, and accessId then falls back to channelId unless a regional
            // map has that key.
            TokenService.oqeeAuthToken.payload?.getString("region") ?: ""
        } catch (e: JSONException) {
            Log.w(TAG, "No region in oqee token...")
            ""
        }

        // Entries are processed in list order, and this order decides which one wins when ids or
        // numbers repeat.
        apiChannelList.forEach { channelByNumber ->
            val isTestChannel =
                channelByNumber.type == ChannelType.TEST_CHANNEL && SharedPrefService.devModeActive()
            // Only CHANNEL, REGIONAL, VOD and MOSAIC entries are kept. TEST_CHANNEL is kept only
            // in dev mode and is then published as CHANNEL.
            if (channelByNumber.type != ChannelType.CHANNEL && channelByNumber.type != ChannelType.REGIONAL && channelByNumber.type != ChannelType.VOD && channelByNumber.type != ChannelType.MOSAIC && !isTestChannel) {
                Logger.log(TAG, "mapChannelList do not handle channel id ${channelByNumber.channelId} because unable to handle type ${channelByNumber.type}")
                return@forEach
            }

            // Filter ChannelNumberInfo
            if (filterServicePlanEntry?.invoke(channelByNumber) == false) {
                // A filter returning false skips the entry entirely, with no ChannelData, programs
                // or number.
                Log.i(TAG, "Filter channelNumber ${channelByNumber.number} type ${channelByNumber.type}, do not add to numberToIds")
                return@forEach
            }

            // The regional id (if available, based on region) or the channel id.
            val accessId = channelByNumber.regional?.get(currentRegion) ?: channelByNumber.channelId

            // The ServicePlanChannel, if any
            val channel = apiChannels[accessId]
            // Reverse lookup from accessId to the national id whose regional list contains it; it
            // scans every regionalIds entry and gives null for ids that are not regional.
            val regionalIdToUse = regionalIds.filterValues { accessId in it }.keys.firstOrNull()
            val channelType = if (isTestChannel) ChannelType.CHANNEL else channelByNumber.type

            // Every entry that passes the checks adds a ChannelData even when no plan channel
            // matched accessId; most fields are then null.
            newChannels.add(
                ChannelData(
                    id = accessId,
                    type = channelType,
                    evlevelId = channel?.evlevelId,
                    name = channel?.name,
                    adult = channel?.adult,
                    kids = channel?.kids,
                    color = channel?.color,
                    iconDark = channel?.iconDark,
                    iconLight = channel?.iconLight,
                    pictures = channel?.placeholders,
                    access = when {
                        // Access priority: free access first, then presence in the rights set,
                        // then promos, else Hidden. A paid channel listed in the rights gets
                        // NoPromos even if it has promos.
                        channel?.freeAccess == true -> PromosState.NoPromos
                        noPromosChannelIds?.contains(accessId) == true -> PromosState.NoPromos
                        channel?.promos != null -> PromosState.Promos(PromosData(channel.promos))
                        else -> PromosState.Hidden
                    },
                    rashId = channel?.streams?.rashId,
                    dashFallbackId = channel?.streams?.dashFallbackId,
                    isDash = channel?.streams?.dashId != null,
                    androidTvExternalLink = channelByNumber.vod?.externalLinks?.androidtv,
                    vodBackgroundImg = channelByNumber.vod?.backgroundImg,
                    startOverAllowed = channel?.startOverAllowed,
                    enabledInPlan = true,
                    npvrAllowed = channel?.npvrAllowed,
                    nationalChannelId = regionalIdToUse,
                    mosaicChannels = channelByNumber.mosaic?.channels,
                    mediamatChannelSerial = channel?.mediamatSerial,
                    mediamatChannelLiveId = channel?.mediamatLiveId,
                    mediamatChannelReplayId = channel?.mediamatReplayId,
                    freeAccess = channel?.freeAccess,
                    isCanalPlusChannel = channel?.isCanalPlusGroup,
                    bcustomUrl = if (channel?.isCanalPlusGroup == true) apiCanal else null,
                ),
            )

            // Programs and the number mapping are added only for a matched channel that
            // filterChannel does not reject; a later entry with the same number overwrites the
            // earlier id.
            if (channel != null && filterChannel?.invoke(channel) != false) {
                // A regional entry takes its guide under the national channelId and copies it to
                // the national id and to every regional id.
                if (channelByNumber.type == ChannelType.REGIONAL) {
                    Log.i(TAG, "map epg into all regional id")
                    var entries = epg?.entries?.get(channelByNumber.channelId)
                    // A missing guide for a regional channel becomes an empty list and is logged
                    // with a timestamp.
                    if (entries == null) {
                        entries = emptyList()
                        val missingEpgIdentifier = channelByNumber.channelId
                        val timestamp = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss.SSS", Locale.FRANCE)
                            .format(System.currentTimeMillis())
                        Log.e(
                            TAG,
                            "Caught missing EPG for regional channel at $timestamp for channel with id #$missingEpgIdentifier",
                        )
                    }

                    // An empty guide does not overwrite a non-empty list stored under the same id
                    // earlier in this pass. For example, a second entry sharing a national id but
                    // lacking a guide keeps the first entry's programs.
                    val doNotSaveCounterForRegionAvailability = entries.isEmpty() && newPrograms.containsKey(channelByNumber.channelId) && !newPrograms[channelByNumber.channelId].isNullOrEmpty()
                    if (!doNotSaveCounterForRegionAvailability) {
                        Log.i(TAG, "map epg into all current id ${channelByNumber.channelId}")
                        // Only guide items with live data become ProgramData, keyed by the
                        // national id.
                        val programs = entries.mapNotNull { metaItem ->
                            metaItem.live?.let {
                                ProgramData(channelByNumber.channelId, metaItem, it)
                            }
                        }.toMutableList()
                        newPrograms[channelByNumber.channelId] = programs
                    }

                    // Each regional id gets the same guide items, but the ProgramData is built
                    // with that regional id.
                    channelByNumber.regional?.forEach { (_, regionalId) ->
                        // Check if the current region exist on the channel
                        val doNotSaveEpgForRegionAvailability = entries.isEmpty() && newPrograms.containsKey(regionalId) && !newPrograms[regionalId].isNullOrEmpty()
                        if (!doNotSaveEpgForRegionAvailability) { // Only update the epg if there are new
                            val programs = entries.mapNotNull { metaItem ->
                                metaItem.live?.let {
                                    ProgramData(regionalId, metaItem, it)
                                }
                            }.toMutableList()
                            newPrograms[regionalId] = programs
                        }
                    }
                } else {
                    // For non-regional entries the guide is looked up under accessId, with an
                    // empty list when there is none.
                    var programs: List<ProgramData> = mutableListOf()
                    val programsFromEpg = epg?.entries?.get(accessId)
                    if (epg != null && programsFromEpg != null) {
                        programs = programsFromEpg.mapNotNull { metaItem ->
                            metaItem.live?.let { ProgramData(accessId, metaItem, it) }
                        }
                            .toMutableList()
                    }

                    // An empty list replaces an existing key only if that key already holds an
                    // empty list, so earlier programs survive. Any non-empty list, or a first
                    // sighting of the id, is always stored.
                    val hasntAnyPrograms = programs.isEmpty()
                    val areThoseCurrentProgramsRemovedEvenSoNewChannels =
                        hasntAnyPrograms && newPrograms.containsKey(accessId)

                    if (areThoseCurrentProgramsRemovedEvenSoNewChannels) {
                        // Prevent the programs in map from being erased if none is in EPG
                        if (newPrograms[accessId]?.isEmpty() == true) {
                            newPrograms[accessId] = programs
                        }
                    } else {
                        // Update the programs in EPG, and if new channel, even if none are available
                        newPrograms[accessId] = programs
                    }
                }

                // Add the CHN to the map
                newChannelNumberById[channelByNumber.number] = accessId
            } else {
                // A filtered channel stays in the channel list but gets no number and no programs.
                Log.i(TAG, "Filter channelId ${channel?.id} channelName ${channel?.name}, do not add to numberToIds")
            }
        }

        // Add the rest of the channels
        val devMode = SharedPrefService.devModeActive()
        // Plan channels not yet added by id are appended as CHANNEL with no number and no
        // programs; test channels are included only in dev mode. Each check scans newChannels.
        val others: Map<String, ServicePlanChannel> =
            apiChannels.filter { entry -> !newChannels.any { channel -> channel.id == entry.key } && (!entry.value.isTest || devMode) }
        others.forEach { (id, channel) ->
            newChannels.add(
                ChannelData(
                    id = id,
                    type = ChannelType.CHANNEL,
                    evlevelId = channel.evlevelId,
                    name = channel.name,
                    adult = channel.adult,
                    kids = channel.kids,
                    color = channel.color,
                    iconDark = channel.iconDark,
                    iconLight = channel.iconLight,
                    pictures = channel.placeholders,
                    access = when {
                        // Same access priority as above; freeAccess is non-null on this type.
                        channel.freeAccess -> PromosState.NoPromos
                        noPromosChannelIds?.contains(id) == true -> PromosState.NoPromos
                        channel.promos != null -> PromosState.Promos(PromosData(channel.promos))
                        else -> PromosState.Hidden
                    },
                    rashId = channel.streams?.rashId,
                    dashFallbackId = channel.streams?.dashFallbackId,
                    isDash = channel.streams?.dashId != null,
                    startOverAllowed = channel.startOverAllowed,
                    enabledInPlan = true,
                    npvrAllowed = channel.npvrAllowed,
                    freeAccess = channel.freeAccess,
                    isCanalPlusChannel = channel.isCanalPlusGroup,
                    bcustomUrl = if (channel.isCanalPlusGroup) apiCanal else null,
                ),
            )
        }

        // Set all to mutable fields
        channels = newChannels.toList()
        Log.i(TAG, channels.size.toString())
        // Each of the three fields is assigned separately, so a concurrent reader can see the new
        // channels with the old programs for a moment.
        programsByChannelId = newPrograms
        channelNumberToId = newChannelNumberById
    }

    /**
     * Times are in epoch seconds. Past the guide end, a full fetch runs instead, and fetch
     * schedules again itself when it gets a guide end.
     */
    private suspend fun scheduleNextEpgRefresh() {
        val currentTS = System.currentTimeMillis() / 1000

        // EPG range is over: fetch everything again
        if (currentTS > endEpgRange) {
            Log.d(TAG, "prepareNextCall initList")
            fetch(null)
            return
        }

        // The old timer is cancelled before the new one starts. GlobalScope keeps the timer
        // running after the caller returns.
        epgRefreshSchedulerJob?.cancel()
        epgRefreshSchedulerJob = GlobalScope.launch {
            // End: next hour after the EPG end (ex: 02:56 => 3:00)
            // => end always is a perfect hour
            val nextEndTS = endEpgRange + 3600 - (endEpgRange % 3600)

            // Start: hour of the EPG end (ex: 02:56 => 2:00)
            val nextStartTS = endEpgRange - (endEpgRange % 3600)

            // Delay: random value until the next start
            var delay = (nextStartTS - currentTS).toLong()
            // Example with endEpgRange 10 800: nextStart 10 800 and nextEnd 14 400. At now 7 000
            // the wait is 3 800, and because 7 200 > 7 000 it is random in [200, 3 800). At now 9
            // 000 it is random in [0, 1 800), and at now 10 795 the 5-second wait is less than 10,
            // so it becomes 5.
            if (delay < minSecondsOrInstantFetch) {
                // Ask api instantly if delay < x s
                delay = 5
            } else {
                // Random.nextLong excludes the upper bound; the wait here is at least 10, so both
                // ranges are non-empty.
                if ((nextStartTS - 3600) < currentTS) {
                    // Spread the calls between now and the next start
                    delay = Random.nextLong(0, delay)
                } else {
                    delay = Random.nextLong(delay - 3600, delay)
                }
            }

            Log.i(TAG, "Refresh epg all in ${delay}s, next start: $nextStartTS, next end: $nextEndTS, current: $currentTS")

            // Update info
            infoCurrentTS = currentTS
            // Stored only for logRefreshCurrentState.
            infoNextEndTS = nextEndTS
            infoNextStartTS = nextStartTS
            infoRandomDelay = delay

            // Delay before force refresh
            delay(delay * 1000)

            // Compute next epg list
            computeNextList()
        }
    }

    // refreshEpg
    override suspend fun forceRefreshEpg() {
        // Reuses the in-flight refresh if it is still active. Otherwise a new async starts in a
        // scope whose fresh SupervisorJob has no parent, so the work does not belong to the
        // caller's job and its failure does not cancel the caller.
        val deferred = epgRefreshDeferred.takeIf {
            it?.isActive == true && !it.isCancelled && !it.isCompleted
        }
            ?: CoroutineScope(kotlin.coroutines.coroutineContext + SupervisorJob()).async(defaultDispatcher) {
                // Cancel current scheduledjob
                epgRefreshSchedulerJob?.cancel()

                // Get EPG from API
                val ioEpg = withContext(ioDispatcher) { epgRepository.getEpg(EpgRepository.Timing.CURRENT) }

                // Handle data not found - retry later
                if (ioEpg == null) {
                    // On a null guide it only reschedules; the async then completes with Unit.
                    Log.w(TAG, "Error when getting data from API, epg is null")
                    scheduleNextEpgRefresh()
                    return@async
                }

                updatePrograms(ioEpg)
                scheduleNextEpgRefresh()
            }.also { epgRefreshDeferred = it }
        // Failures are logged and not rethrown, but ensureActive rethrows first if the awaiting
        // caller itself was cancelled, so cancellation still propagates.
        try {
            deferred.await()
        } catch (e: Exception) {
            kotlin.coroutines.coroutineContext.ensureActive()
            Log.e(TAG, "forceRefreshEpg: caught exception while waiting for deferred", e)
        }
        // The shared handle is cleared after each await, so the next call starts a fresh refresh.
        epgRefreshDeferred = null
    }

    /**
     * Refreshes early only within the last hour of the guide range or after it. With endEpgRange
     * 10 800, now 7 300 passes (7 200 < 7 300) and now 7 000 does nothing. It cancels the timer
     * and runs computeNextList inline, which reschedules.
     */
    override suspend fun forceRefreshNextEpg() {
        val currentTS = System.currentTimeMillis() / 1000

        if (endEpgRange - 3600 < currentTS) {
            epgRefreshSchedulerJob?.cancel()
            computeNextList()
        }
    }

    /**
     * Reports the last schedule only when all four values are set.
     */
    override fun logRefreshCurrentState(): String {
        return if (infoCurrentTS != null && infoNextEndTS != null && infoNextStartTS != null && infoRandomDelay != null) {
            "Compute info - delay : ${infoRandomDelay}s - next start: $infoNextStartTS - next end: $infoNextEndTS - current: $infoCurrentTS"
        } else {
            "No current state info"
        }
    }

    // init / fetch
    override suspend fun fetch(
        fileContent: Context?,
    ): Unit = coroutineScope {
        // The three calls run concurrently on ioDispatcher. If any throws, awaitAll fails and
        // coroutineScope cancels the others, so clear is never reached and the previous data stays
        // published.
        Log.i(TAG, "Start fetch")
        // Run all the calls in the IO dispatcher
        val job1 = async(ioDispatcher) { channelRepository.getServicePlan() }
        val job2 = async(ioDispatcher) { epgRepository.getEpg(EpgRepository.Timing.CURRENT) }
        val job3 = async(ioDispatcher) { AuthService.getRights() }

        // Wait for all of the calls at the same time
        val results = awaitAll(job1, job2, job3)

        // Results come back as a list of Any?, so these casts give null on a type mismatch, and
        // mapChannelList copes with a null plan, guide or rights set.
        val servicePlan = results[0] as? ServicePlan
        val epg = results[1] as? Epg
        val noPromosIds = results[2] as? Set<String>

        // Clear
        clear()

        // Compute everything,
        Log.i(TAG, "ComputeList")
        // When every async call is completed.
        Log.i(TAG, "Every repo answer, mapping")
        // Mapping the channel list with all of the info.
        mapChannelList(servicePlan, epg, noPromosIds)

        // Portals and providers are replaced only when the plan has them; clear never resets them.
        servicePlan?.portals?.also { portals = it }
        servicePlan?.vodProviders?.also { vodProviders = it }
        Log.d(TAG, "End fetch")

        // Set EPG end time for future refresh
        endEpgRange = epg?.end ?: 0L

        // With no guide end, nothing is scheduled. shouldRefreshEpg then sees 0 below the current
        // hour, so the next getPrograms forces a refresh.
        if (endEpgRange == 0L) {
            Log.e(TAG, "fetch: failed to get EPG")
        } else {
            // Plan next call
            scheduleNextEpgRefresh()
        }
    }

    /**
     * Resets only the three published collections; portals, providers and endEpgRange are kept.
     */
    override fun clear() {
        channels = emptyList()
        programsByChannelId = emptyMap()
        channelNumberToId = emptyMap()
    }

    /**
     * The local* getters return the current fields without fetching, unlike the get* methods.
     */
    override val localChannels: List<ChannelData>
        get() = channels

    override val localPrograms: Map<String, List<ProgramData>>
        get() = programsByChannelId

    override val localChannelNumberToId: Map<Int, String>
        get() = channelNumberToId

    /**
     * Example: a NoPromos, non-free channel missing from the rights becomes Hidden, and a Promos
     * or Hidden channel present in the rights becomes NoPromos. A Promos channel missing from the
     * rights stays Promos.
     */
    override fun refreshRights(rights: Set<String>) {
        val immutableChannels = channels.toMutableList()

        channels = immutableChannels.map { channel ->
            val userHasAccess = rights.contains(channel.id)
            when {
                channel.access == PromosState.NoPromos && channel.freeAccess != true && !userHasAccess ->
                    channel.copy(access = PromosState.Hidden)
                channel.access != PromosState.NoPromos && userHasAccess ->
                    channel.copy(access = PromosState.NoPromos)
                else -> channel
            }
        }
    }

    /**
     * The check and the fetch run under the mutex, so concurrent first callers trigger one fetch.
     * The field is read after unlock, and an empty result makes every later call fetch again.
     */
    override suspend fun getChannels(): List<ChannelData> {
        mutex.withLock {
            if (channels.isEmpty()) {
                Log.i(TAG, "getChannels empty, refresh list")
                fetch(null)
            }
        }
        return channels
    }

    override suspend fun getChannelNumberToId(): Map<Int, String> {
        mutex.withLock {
            if (channelNumberToId.isEmpty()) {
                Log.i(TAG, "getchannelNumberToId empty, refresh list")
                fetch(null)
            }
        }
        return channelNumberToId
    }

    /**
     * Besides the empty check, this also forces a guide refresh when shouldRefreshEpg says the
     * range is stale, still under the mutex.
     */
    override suspend fun getPrograms(): Map<String, List<ProgramData>> {
        mutex.withLock {
            if (programsByChannelId.isEmpty()) {
                Log.i(TAG, "getPrograms empty, refresh list")
                fetch(null)
            }
            if (shouldRefreshEpg()) {
                Log.i(TAG, "getPrograms should refresh, refresh list")
                forceRefreshEpg()
            }
        }
        return programsByChannelId
    }

    /**
     * Returns null for an unknown provider key; an empty provider map triggers a full fetch first.
     */
    suspend fun getVodProviderById(vod: String): Provider? {
        mutex.withLock {
            if (vodProviders.isEmpty()) {
                Log.i(TAG, "providers empty, refresh list")
                fetch(null)
            }
        }
        return vodProviders[vod]
    }

    /**
     * Returns null for an unknown portal id; an empty portal map triggers a full fetch first.
     */
    suspend fun getPortalById(id: String): Portal? {
        mutex.withLock {
            if (portals.isEmpty()) {
                Log.i(TAG, "portals empty, refresh list")
                fetch(null)
            }
        }
        return portals[id]
    }

    /**
     * True when no programs are loaded or the guide ends before the start of the current hour.
     * With now 7 300 the hour starts at 7 200, so an end of 7 000 gives true and an end of 7 200
     * gives false.
     */
    private fun shouldRefreshEpg(): Boolean {
        val currentTimestamp = System.currentTimeMillis() / 1000
        val bLoaded = programsByChannelId.isNotEmpty()

        // Check if is necessary to fetch more epg
        val currentTimestampRoundingToLastHour = currentTimestamp - (currentTimestamp % 3600)

        return bLoaded.not() || endEpgRange < currentTimestampRoundingToLastHour
    }

    /**
     * Merges a guide slice into the existing map under updateProgramsMutex. Only channel ids
     * already in the map are updated; ids found only in the new guide are not added.
     */
    private suspend fun updatePrograms(epg: Epg) {
        updateProgramsMutex.withLock {
            // New EPG
            val updatedPrograms = programsByChannelId.toMutableMap()
            programsByChannelId.forEach { (channelId, newPrograms) ->
                var programs = epg.entries[channelId]

                if (programs == null) {
                    val currentChannel = channels.firstOrNull { channel -> channel.id == channelId }
                    // A channel without its own guide falls back to its national id's entries;
                    // without a national id it is left unchanged.
                    programs = epg.entries[currentChannel?.nationalChannelId ?: return@forEach]
                }

                if (programs == null) {
                    return@forEach
                }

                val epgList = programs.mapNotNull { epgItem ->
                    epgItem.live?.let { ProgramData(channelId, epgItem, it) }
                }

                // Merge programs, dropping duplicates by start time
                (newPrograms + epgList).distinctBy { it.start }.also {
                    // distinctBy keeps the first item for each start time, so existing programs
                    // win over new ones with the same start.
                    updatedPrograms[channelId] = it
                }
            }
            // The merged map is published once after the loop, and endEpgRange becomes the slice's
            // end, or 0 when it has none.
            programsByChannelId = updatedPrograms

            // Set end EPG
            endEpgRange = epg.end ?: 0L
        }
    }

    companion object {
        private const val TAG = "ServicePlanProvider"
    }
}
