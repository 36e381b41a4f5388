/*
 * Shows a lock badge for locked or promo channels and switches its icon between open and closed
 * according to whether the promos data reports a promo available at a reference time. Both setters
 * record the locked flag, the promos and the expiry time, then call updateView, which recomputes
 * visibility and icon and, when the promos give a next-change delay, schedules a main-thread
 * coroutine that calls updateView again. The lifecycle hooks cancel that pending refresh on stop
 * and rerun updateView on start; when no lifecycle is found, no observer is added and the
 * scheduled refresh keeps running.
 */
package net.soldenia.androidtv.ui.views

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.soldenia.androidtv.databinding.LockCornerBinding
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.PromosData
import net.soldenia.core.services.providers.TimeProvider
import playback.PromosState
import util.bitstream.findLifecycle

class LockCorner(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), LifecycleObserver {
    private val binding = LockCornerBinding.inflate(LayoutInflater.from(context), this)

    /** Time used instead of the current time when it is later */
    private var expiryTime: Long? = null
    /**
     * Drives visibility only; the icon depends on promos, which is non-null only for the promo
     * variants.
     */
    private var locked: Boolean = false
    private var promos: PromosData? = null

    /**
     * The single pending self-refresh, held so it can be cancelled; its scope is created per
     * launch and is not tied to the view.
     */
    private var refreshJob: Job? = null

    init {
        background = ContextCompat.getDrawable(context, R.drawable.bg_lock_corner)

        // Listen at the lifecycle to stop timer when paused
        context.findLifecycle()?.addObserver(this) ?: run {
            Log.e(LOG_TAG, "Can't cast context as LifecycleOwner, tasks will not stop on pause")
            FirebaseCrashlytics.getInstance().log("Can't cast context as LifecycleOwner, tasks will not stop on pause")
        }
    }

    fun updateView() {
        // Cancelling first keeps repeated calls from the setters, the lifecycle or the timer
        // itself from stacking several refresh loops.
        refreshJob?.cancel()

        // The reference time is the later of now and expiryTime, e.g. now 1000 and expiry 5000
        // gives 5000, now 6000 gives 6000, and a null expiry gives now.
        val currentTime = TimeProvider.currentTimeMillis
            .let { if (expiryTime == null || it > expiryTime!!) it else expiryTime!! }

        // When not locked the view is gone, but the icon and the timer are still computed.
        visibility = if (locked) View.VISIBLE else View.GONE

        with(binding) {
            channelLockImage.setImageResource(
                if (promos?.isPromoAvailableForTime(currentTime) == true) R.drawable.ic_lock_open
                else R.drawable.ic_lock
            )
        }

        // A null delay schedules nothing, which ends the refresh loop; the coroutine runs on Main
        // so updateView touches views on the UI thread.
        promos?.getNextChangeDelayForTime(currentTime)?.also { nextDelay ->
            refreshJob = CoroutineScope(Dispatchers.Main).launch {
                delay(nextDelay)
                updateView()
            }
        }
    }

    fun setStreamType(streamType: PlayerStreamType, expiryTime: Long?) {
        // LOCK and PROMOS both show the badge, but only PROMOS carries promos, so LOCK always
        // shows the closed icon.
        locked = streamType is PlayerStreamType.LOCK || streamType is PlayerStreamType.PROMOS
        promos = when (streamType) {
            is PlayerStreamType.PROMOS -> streamType.promos
            else -> null
        }
        this.expiryTime = expiryTime
        updateView()
    }

    fun setChannelAccess(channelAccess: PromosState, expiryTime: Long?) {
        // Hidden is matched by equality and Promos by type; any other state hides the badge.
        locked = channelAccess == PromosState.Hidden || channelAccess is PromosState.Promos
        promos = when (channelAccess) {
            is PromosState.Promos -> channelAccess.promos
            else -> null
        }
        this.expiryTime = expiryTime
        updateView()
    }

    /**
     * Restarts the refresh chain that stopProgress cancelled.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun refreshData() {
        updateView()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopProgress() {
        refreshJob?.cancel()
    }

    companion object {
        private const val LOG_TAG = "LockCorner"
    }
}
