/*
 * Collects app statistics events and ships them in batches through a queue that is persisted to
 * storage. Callers first set the profile and the source data of the element being shown; each
 * onEvent call then adds fields to one in-progress EventBuilder until tryBuild yields a finished
 * Event. That Event is pushed onto the queue and the queue is saved. Sends of a queue snapshot are
 * started by the queue's own callback, by the scheduler, when the app stops, and on logout. init
 * must run before events are recorded, and a profile must be set or onEvent drops the call.
 */
package net.soldenia.stats

import android.annotation.SuppressLint
import android.content.Context
import android.icu.text.SimpleDateFormat
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import net.soldenia.stats.enums.Source
import net.soldenia.stats.model.Event
import net.soldenia.stats.model.EventBuilder
import net.soldenia.stats.queue.StatsQueue
import net.soldenia.stats.queue.StatsQueueSaver
import net.soldenia.stats.repository.RetrofitClient
import net.soldenia.stats.scheduler.StatsScheduler
import net.soldenia.stats.sender.StatsSender
import net.soldenia.stats.token.AuthToken
import okhttp3.OkHttpClient

/**
 * The coroutineContext getter builds a new SupervisorJob on each access, so every launch or async
 * here gets its own parent job. A failing coroutine does not cancel the others, and there is no
 * shared job to cancel them all.
 */
@SuppressLint("SimpleDateFormat")
object StatsManager : CoroutineScope {
    // CoroutineScope
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Default

    private const val TAG = "StatsManager"

    // coroutine handling stats queue and stats requests
    private const val MAX_QUEUE_CAPACITY = 256
    /**
     * The start and stop callbacks of the process lifecycle observer; it is only registered inside
     * init.
     */
    private val appLifecycleObserver = ApplicationLifecycleObserver(::startServices, ::stopServices)
    /**
     * The queue decides when to call this callback; it only starts an asynchronous send.
     */
    internal val queue = StatsQueue(MAX_QUEUE_CAPACITY) {
        sendQueueAsync()
    }
    internal val sender = StatsSender()
    private val scheduler = StatsScheduler {
        sendQueueAsync()
    }
    /**
     * Stays null until init runs, so every save and restore before that is skipped by the safe
     * calls.
     */
    internal var queueSaver: StatsQueueSaver? = null

    // debug
    private val dateTimeFormatter = SimpleDateFormat("dd/MM/yyyy - HH:mm:ss z", Locale.FRANCE)

    // element source data
    private var variantId: String? = null
    private var source: Source? = null
    private var column: Int? = null
    private var rank: Int? = null
    private var line: Int? = null

    // user metadata
    private var profileId: String? = null

    // ongoing event
    private var currentEvent: EventBuilder? = null

    /**
     * Picks the log text in this order: the explicit header, then the throwable's message, then
     * its class name, then a generic text. For example, a NullPointerException with no message
     * logs "clearing current event after throwing: NullPointerException".
     */
    private fun clearCurrentEventOnErrorWithMessage(msgHeader: String? = null, throwable: Throwable? = null) {
        val msg = msgHeader ?: (if (throwable?.message != null) {
            "clearing event because: ${throwable?.message}"
        } else {
            if (throwable != null) "clearing current event after throwing: ${throwable::class.java.simpleName}"
                else "clearing current event for an unknown reason."
        })

        Log.i(TAG, msg)
        currentEvent = null
    }

    // -- setup

    private fun initQueueSaver(applicationContext: Context) {
        queueSaver = StatsQueueSaver(applicationContext)
        restoreQueue()
    }

    private fun restoreQueue() {
        // Restored events are pushed in a coroutine, so they can interleave with events pushed by
        // onEvent calls made right after init.
        launch {
            queueSaver?.restoreQueue()?.forEach { event ->
                queue.push(event)
            }
        }
    }

    /**
     * Sends a copy of the queue, so events pushed during the send are not in this batch. onSuccess
     * flushes only the events that were sent, then persists what is left. onFailure starts another
     * send. onInvalidData empties the queue and its saved copy.
     */
    internal fun sendQueueAsync(): Deferred<Unit> = async {
        sender.sendQueue(
            queue = queue.copy(),
            onSuccess = {
                queue.flush(events = it)
                queueSaver?.saveQueue(queue.copy())
            },
            onFailure = { sendQueueAsync() },
            onInvalidData = {
                Log.e(TAG, "[sendQueueAsync] invalid element(s) in queue. Queue must be purged!")

                launch {
                    queue.clear()
                    queueSaver?.saveQueue(queue.copy())
                }
            }
        )
    }

    private fun startServices() {
        Log.i(TAG, "[resumeServices] re-starting scheduler.")
        scheduler.start()
    }

    /**
     * Cancels the periodic scheduler, then sends what is pending at once, without waiting for the
     * result.
     */
    private fun stopServices() {
        Log.i(TAG, "[stopServices] cancelling scheduler & sending events queue now.")
        scheduler.cancel()
        sendQueueAsync()
    }

    // -- element source data
    fun clearModelData() {
        variantId = null
        source = null
        column = null
        rank = null
        line = null
    }

    /**
     * A new variant resets column, rank and line, so an old position is never attached to it.
     */
    fun setVariantId(variantId: String?) {
        this.variantId = variantId

        // ensure model data have been cleared
        source = null
        column = null
        rank = null
        line = null
    }

    /**
     * rank and line default to null, so leaving them out clears any values set earlier.
     */
    fun setElementSourceData(source: Source?, column: Int?, rank: Int? = null, line: Int? = null) {
        this.source = source
        this.column = column
        this.rank = rank
        this.line = line
    }

    // -- user metadata

    fun setProfileId(profileId: String) {
        this.profileId = profileId
        Log.i(TAG, "[setProfileId] switched to profile <$profileId>.")

        // Only drops a builder that is in progress, so fields gathered under the old profile are
        // never completed under the new one.
        currentEvent?.let { clearCurrentEventOnErrorWithMessage("[setProfileId] clear current event because profile was switched while an event was in progress.") }
    }

    fun init(
        context: Context,
        appOkHttpClient: OkHttpClient,
        appUserAgent: String,
        isDebug: Boolean,
        deviceType: DeviceType,
        appVersion: String,
    ) {
        Log.i(TAG, "[init] with User Agent: $appUserAgent ; starting scheduler ; listening for application process lifecycle.")
        // The HTTP client and the Event-wide device and version values are set before the
        // scheduler can trigger a send.
        RetrofitClient.setOkHttpClient(appOkHttpClient, "stats-$appUserAgent", isDebug)
        Event.deviceType = deviceType
        Event.appVersion = appVersion
        sender.mode = StatsSender.Mode.NORMAL
        scheduler.start()
        // re-register so the observer is never added twice
        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.removeObserver(appLifecycleObserver)
        lifecycle.addObserver(appLifecycleObserver)
        // The queue saver is set up last; its restore finishes asynchronously after init returns.
        initQueueSaver(context)
    }

    fun setAuthBearer(token: String?) {
        AuthToken.value = token
    }

    fun onEvent(
        eventType: EventType,
        contentId: String? = null,
        programId: String? = null,
        channelId: String? = null,
        programType: ProgramType? = null,
        start: Long? = null,
        end: Long? = null
    ) {
        // Checked before anything else, so a refused call leaves both the builder and the queue
        // untouched.
        if (!AuthToken.isStatsCollectionPermitted) {
            Log.i(TAG, "[onEvent] Stats collection is not allowed. Dismissing request.")
            return
        }

        // for debug purpose in event of an exception
        Log.i(TAG, """
                [onEvent] call for a $eventType event for profile $profileId:
                - at ${dateTimeFormatter.format(System.currentTimeMillis())}
                - stats reporting allowed: ${if (AuthToken.isStatsCollectionPermitted) "YES" else "NO"}, with contentId <$contentId>, with programId <$programId>, with channelId <$channelId>, with programType <$programType>,  with variantId <$variantId>, with source <$source>, with column <$column>, with rank <$${rank}>, with line <$line>
                - started at relative program start: ${start?.let { "${TimeUnit.MILLISECONDS.toSeconds(it)} sec(s)" } ?: "N/A"} 
                - stopped at relative program start: ${end?.let { "${TimeUnit.MILLISECONDS.toSeconds(it)} sec(s)" } ?: "N/A"} 
            """.trimIndent())

        try {
            var event = currentEvent

            if (event != null) {
                // Throws a NullPointerException when no profile was set; the catch below then
                // returns, because profileId is null.
                profileId!! // not null (is checked when current event exists)
                // checkDataConsistency returns a description of the mismatching field, or null. A
                // mismatch throws, and the catch discards the builder and replays this call on a
                // fresh one.
                val inconsistentData: String? = event.checkDataConsistency(eventType, profileId!!, contentId,
                    programId, channelId, start, end, programType)
                val isInconsistent: Boolean = inconsistentData != null

                if (isInconsistent) throw IllegalArgumentException("[processEventData] data inconsistency detected: <$inconsistentData> is not the same.")
            }

            if (event == null) {
                event = EventBuilder.newEvent(eventType, profileId!!)
            }

            programId?.let { event.watchingProgram(it) }
            contentId?.let { event.withOptionalContentId(it) }
            channelId?.let { event.fromChannel(it) }

            // The start is kept from the first valid value only. For example, start=5000 and then
            // start=8000 keeps 5000. A negative value is skipped.
            start?.let {
                if (it < 0) {
                    Log.w(TAG, "[onEvent] START < 0. Will be ignored. Start value is $it")

                } else if (event.startMillis == null) {
                    event.startingAt(it)

                } else {
                    Log.w(TAG,"[onEvent] START already exists. Will be ignored.")
                }
            }

            end?.let {
                if (it < 0) {
                    Log.w(TAG,"[onEvent] STOP < 0. Will be ignored. End value is $it")
                } else {
                    // Unlike start, every valid end replaces the previous one.
                    event.stoppingAt(it)
                }
            }

            programType?.let { event.ofProgramType(it) }


            // Copies the current source data on every call, so the values at the time of building
            // are the ones sent.
            event.apply {
                variantId = StatsManager.variantId
                
                source = StatsManager.source
                column = StatsManager.column
                rank = StatsManager.rank
                line = StatsManager.line
            }

            // Saved before tryBuild so that an incomplete builder carries over to the next onEvent
            // call.
            currentEvent = event
            // A non-null result means the event is complete. It is queued and saved in a
            // coroutine, and the builder is released.
            event.tryBuild()?.let {
                launch {
                    queue.push(it)
                    queueSaver?.saveQueue(queue.copy())
                }

                currentEvent = null

                // keep source data after program detail hits.
                if (it.type != EventType.HIT_PROGRAM_DETAIL) {
                    clearModelData()
                }
            }

        } catch (throwable: Throwable) {
            clearCurrentEventOnErrorWithMessage(throwable = throwable)

            // A failed call that carried an end value is not replayed.
            if (end != null) return

            if (profileId == null) {
                Log.i(TAG, "[onEvent] cannot send event without profileId")
                return
            }

            Log.i(TAG, "[onEvent] re-creating event, after failure, with latest data.")
            // The replay starts from a null currentEvent, so no consistency check applies to it.
            onEvent(eventType, contentId, programId, channelId, programType, start, end)
        }
    }

    /**
     * Clears logout state in one coroutine and in this order: the pending queue is sent and
     * awaited, then the token, the queue, its saved copy and the source data are cleared. The
     * sender mode is set back to NORMAL only in init; profileId is left unchanged.
     */
    fun onUserLoggedOff() {
        Log.i(TAG, "[onUserLoggedOff] cancelling scheduler & sending events queue now.")
        scheduler.cancel()

        launch {
            sender.mode = StatsSender.Mode.DO_NOT_RETRY // ensure failures don't trigger a retry task creation
            val deferredEventsSend = sendQueueAsync()
            deferredEventsSend.await()

            // Cleared only after the await, so the final send still carries the old token.
            setAuthBearer(null)
            queue.clear()
            queueSaver?.saveQueue(queue.copy())
            clearModelData()
        }
    }
}
