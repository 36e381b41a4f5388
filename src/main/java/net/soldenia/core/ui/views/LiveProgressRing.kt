/*
 * Shows a Glide-loaded logo inside a CircleProgressBar that tracks where the current time falls
 * between a start and an end date. The dates come from XML attributes at construction or from
 * setData. refreshData loads the logo, then launches a flow on the Main dispatcher that emits the
 * elapsed percentage at a fixed step until the end time and then invokes callback. The view
 * registers itself as a lifecycle observer, so ON_START reruns refreshData and ON_STOP cancels the
 * job; detaching also cancels it. Child views are looked up once and cached by id.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import playback.VideoHeight
import liveprogress.LiveProgressRingData
import util.bitstream.Logger
import util.bitstream.findLifecycle
import util.bitstream.isNetworkAvailable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class LiveProgressRing(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0, 0), LifecycleObserver {

    // Logo
    var urlLogo: FormattedImgUrl? = null
    // Date
    private var startDate: Date? = null
    private var endDate: Date? = null

    private var progressColor: Int = Color.RED

    var callback: (() -> Unit)? = null

    private var progressJob: Job? = null
    /**
     * Filled by findCachedView; ids that are not found are not stored and are searched again on
     * each call.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    init {
        LayoutInflater.from(context).inflate(R.layout.live_progress_ring, this, true)

        val attrsTemp = context.theme.obtainStyledAttributes(attrs, R.styleable.LiveProgressRing, 0, 0)
        attrsTemp.apply {
            try {
                if (startDate == null) {
                    startDate = getText(4)?.let {
                        // Parses a zone-less date-time in the device's default time zone; an
                        // unparseable string throws ParseException out of init.
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH).parse(it.toString())
                    }
                }
                if (endDate == null) {
                    endDate = getText(1)?.let {
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRENCH).parse(it.toString())
                    }
                }
                (findCachedView(R.id.liveProgressBar) as CircleProgressBar).animated =
                    getBoolean(0, false)
                // -1 marks an absent dimension and leaves strokeWidth null, so CircleProgressBar
                // falls back to its 10% default.
                val stroke = getDimension(3, -1F)
                findViewById<CircleProgressBar>(R.id.liveProgressBar)?.strokeWidth =
                    (if (stroke == -1F) null else stroke.toFloat())
            } finally {
                // TypedArray must be recycled after use; finally ensures this even when date
                // parsing throws.
                recycle()
            }
        }

        refreshData()
        // Without a lifecycle the ON_START and ON_STOP handlers never run, so the progress job
        // stops only on detach.
        val ownerLifecycle = context.findLifecycle()
        if (ownerLifecycle != null) {
            ownerLifecycle.addObserver(this@LiveProgressRing)
        } else {
            Logger.warn(
                message = "Can't cast context as LifecycleOwner, tasks will not stop on pause",
                tag = TAG
            )
        }
    }

    /**
     * Only stores values; they reach the views on the next refreshData call.
     */
    fun setData(liveProgressRingData: LiveProgressRingData, callback: (() -> Unit)?) {
        urlLogo = liveProgressRingData.logoUrl?.let {
            // Falls back to height H88 when no image size is given.
            FormattedImgUrl(it, liveProgressRingData.imageSize ?: VideoHeight.H88)
        }
        startDate = liveProgressRingData.start
        endDate = liveProgressRingData.end
        // Color.parseColor throws on a string it cannot parse.
        liveProgressRingData.ringColor?.let { progressColor = Color.parseColor(it) }
        this.callback = callback
    }

    fun loadLogo() {
        if (context.isNetworkAvailable()) {
            Glide.with(context).clear(findCachedView(R.id.liveLogo) as ImageView)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun refreshData() {
        urlLogo?.let {
            if (context.isNetworkAvailable()) {
                Glide.with(context).loadFormattedImgUrl(it).into(findCachedView(R.id.liveLogo) as ImageView)
            }
        }

        if (startDate == null || endDate == null) {
            setProgressVisibility(View.GONE)
            return
        }

        // Cancelling first keeps repeated ON_START calls from running two progress flows against
        // one bar.
        progressJob?.cancel()
        // For a 60-minute span of 3,600,000 ms, step is 72,000 ms, giving about 50 updates.
        val start = startDate!!.time
        val end = endDate!!.time
        // Refresh interval: 2% of the program duration
        val step = (end - start) * 2 / 100

        val progressFlow = flow {
            var now = System.currentTimeMillis()
            while (now < end) {
                // For example, 15 minutes into a 60-minute span emits 25; before the start the
                // value is negative.
                emit((now - start) * 100F / (end - start))
                delay(step)
                now = System.currentTimeMillis()
            }
            // Also reached at once when the span has already ended, so nothing is emitted and only
            // callback runs.
            callback?.invoke()
        }

        // The scope is created per call and not kept, so cancelling progressJob is the only way to
        // stop this flow.
        progressJob = progressFlow
            .onEach { progress ->
                (findCachedView(R.id.liveProgressBar) as CircleProgressBar).setProgress(progress)
            }
            .launchIn(CoroutineScope(Dispatchers.Main))

        (findCachedView(R.id.liveProgressBar) as CircleProgressBar).setColor(progressColor)
    }

    fun setProgressVisibility(visibility: Int) {
        (findCachedView(R.id.liveProgressBar) as CircleProgressBar).visibility = visibility
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopProgress() {
        // After a stop, a flow restarted by ON_START has no callback until setData supplies one
        // again.
        callback = null
        progressJob?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        context.findLifecycle()?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        context.findLifecycle()?.removeObserver(this)
        // Ends the flow's polling loop when the view leaves the window, so it no longer updates a
        // detached view.
        progressJob?.cancel()
        super.onDetachedFromWindow()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        private const val TAG = "LiveProgressRing"

        private const val INITIAL_PROGRESS = 0
    }
}
