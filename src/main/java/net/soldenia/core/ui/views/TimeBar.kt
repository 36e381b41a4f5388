/*
 * Draws a horizontal playback scrubber and turns touch, D-pad and media keys into seek calls on
 * the registered PlaybackControls listeners. Times are kept in progressTime, seekTime,
 * durationTime and liveTime. updatePositions maps them to pixel x values inside the track and
 * rebuilds the paths and rects, which onDraw only reads. onLayout has to run first to set
 * trackCenterY, trackBottomY and trackWidth; before that, every x collapses onto sidePadding.
 * While scrubbing, only seekTime moves and listeners get setPositionMs. The final seekTo is sent
 * on touch release or on DPAD_CENTER key-up.
 */
package net.soldenia.core.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.core.content.res.ResourcesCompat
import app.scaling.ZoomScaler
import kotlin.math.min
import net.soldenia.androidtv.storf.R
import config.Tolerance
import player.events.PlaybackControls
import app.text.DurationFormat
import util.bitstream.Logger

/**
 * Uses the four-argument View constructor with no default style attribute or resource, so colors,
 * sizes and fonts are set in code rather than read from attrs.
 */
class TimeBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0, 0) {
    /**
     * colorTrack fills the progress path and outlines the track. colorLight paints the seek path,
     * the indicator, the live dot and all text. colorAccent paints the live segment and the live
     * marker.
     */
    private val colorTrack = Color.parseColor("#4C4F64")
    private val colorLight = Color.parseColor("#F9F9F9")
    private val colorAccent = Color.parseColor("#EB292F")

    /**
     * A LinkedHashSet keeps listeners in registration order and ignores a listener added twice, so
     * each listener gets every callback once.
     */
    private val listeners = LinkedHashSet<PlaybackControls>()

    fun addListener(listener: PlaybackControls) {
        listeners.add(listener)
    }

    /**
     * trackWidth subtracts sidePadding on both sides plus rightPadding, which leaves room right of
     * the track end for the duration label.
     */
    private val rightPadding = Logger.dpToPx(context, 20f * 2.5f)
    private val sidePadding = Logger.dpToPx(context, 20f * 2.5f)
    private val durationTextOffset = Logger.dpToPx(context, 13f * 2.5f)
    private val seekTextOffset  = Logger.dpToPx(context, 6f)
    private val progressTextOffset = Logger.dpToPx(context, 10f * 2.5f)
    private val indicatorHalfWidth =  Logger.dpToPx(context, 0.4f * 2.5f)
    private val liveMarkerStrokeWidth = Logger.dpToPx(context, 0.8f * 2.5f)

    /**
     * Live-marker geometry is read by updatePositions and onDraw, so a change takes effect on the
     * next recompute. liveMarkerHalfWidth is copied in init and again only during a live-mode
     * updatePositions.
     */
    var liveMarkerWidth = Logger.dpToPx(context, 39f)
    var liveMarkerHeight = Logger.dpToPx(context, 12f)
    var liveMarkerRadius = Logger.dpToPx(context, 1.6f * 2.5f)
    var liveCircleRadius = Logger.dpToPx(context, 0.8f * 2.5f)
    var liveCircleFromRight = Logger.dpToPx(context, 13f)
    var liveTimeXOffset = Logger.dpToPx(context, 1.6f * 2.5f)
    var liveTimeYOffset = Logger.dpToPx(context, 1.0f * 2.5f)
    var spaceLiveMarkerUp = Logger.dpToPx(context, 3f)
    /**
     * trackRadius is half the track height, so drawRoundRect gives the track fully rounded ends.
     */
    private val trackHeight = Logger.dpToPx(context, 3.2f * 2.5f)
    private val trackRadius = trackHeight/2f

    /**
     * These geometry objects are refilled in place by updatePositions instead of being allocated
     * on each frame.
     */
    private val trackRect = RectF()
    private val seekPath = Path()
    private val progressPath = Path()
    private val indicatorRect = RectF()
    private var liveSegmentPath = Path()
    private var liveMarkerRect = RectF()
    private var liveMarkerRoundRect = RectF()

    // Track background
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val seekPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorPaint = Paint()
    private val liveMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val liveCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Changed only through setLive, which neither recomputes positions nor redraws.
     */
    private var isLive = false

    /**
     * Setters convert the size right away. Kotlin does not run a setter for the initial value, so
     * init repeats the conversion.
     */
    var progressTextSize = 24f
        set(value) {
            field = value
            progressTextPaint.textSize = Logger.dpToPx(context, value)
        }

    private val progressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * indicatorUp places the indicator and its label above the track, otherwise below it.
     * indicatorAboveLive makes the upper indicator as tall as the live marker and halves the
     * distance at which the marker hides.
     */
    var indicatorUp = true
    var indicatorAboveLive = true

    var durationTextSize = 14f
        set(value) {
            field = value
            durationTextPaint.textSize = Logger.dpToPx(context, value)
        }

    private val durationTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * When true, the label shows seekInfo, the upper indicator follows seekX, and the progress
     * path is not drawn.
     */
    var useProgressIndicatorForSeek = false

    /**
     * Each change recomputes and redraws. While this is true, updateProgressTime leaves seekTime
     * alone and the duration label position stays frozen.
     */
    var scrubbing = false
        set(value) {
            field = value
            updatePositions()
            super.invalidate()
        }

    var liveTextSize = 7f
    set(value) {
        field = value
        liveTextPaint.textSize = Logger.dpToPx(context, value)
    }

    private val liveTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Supplies the per-press seek step in dispatchKeyEvent. A runnable posted 100 ms after each
     * key-down resets its count and scale.
     */
    private val stepper = ZoomScaler()

    /**
     * Pixel results of updatePositions, read by onDraw and by the live overlap test.
     */
    private var liveMarkerX = 0f
    private var progressX = 0f
    private var seekX = 0f

    /**
     * Set in onLayout. trackCenterY holds the track's top edge, half a track height above the
     * view's vertical middle.
     */
    private var trackCenterY = 0f
    private var trackBottomY = 0f
    private var trackWidth = 0f

    /**
     * touchSlop comes from ViewConfiguration in init. It gates starting a scrub on ACTION_MOVE
     * when no scrub is active.
     */
    private var touchActive = false
    private var touchSlop = 0

    private var durationInfo = ""
    var seekInfo = ""

    /**
     * Changed only through updateLiveTime, which caps it at durationTime.
     */
    var liveTime = 0.0
        private set
    private var liveMarkerHalfWidth = 0f

    var progressTime = 0.0
        set(value) {
            field = value
            // The label is formatted once on assignment so onDraw does no formatting. Fractions of
            // a second are truncated.
            progressInfo = Logger.formatDuration(value.toLong() / 1000, DurationFormat.TIMING)
        }

    var durationTime = 0.0
        set(value) {
            field = value
            durationInfo = Logger.formatDuration(value.toLong() / 1000, DurationFormat.TIMING)
        }

    /**
     * Can become negative in live mode: each left press subtracts one step while seekTime is above
     * -Tolerance.liveRewindLimit, so it can pass that limit by up to one step.
     */
    var seekTime = 0.0
        set(value) {
            field = value
            seekInfo= Logger.formatDuration(value.toLong() / 1000, DurationFormat.TIMING)
        }

    var progressInfo = ""
        private set


    /**
     * Each array holds an [x, y] text baseline for drawText, filled by updatePositions.
     */
    private var durationTextPosition = floatArrayOf(0f, 0f)
    private var seekTextPosition = floatArrayOf(0f, 0f)
    private var liveTextPosition = floatArrayOf(0f, 0f)


    /**
     * Assigning the times here runs their setters, so all labels are formatted before the first
     * draw.
     */
    init {
        seekPaint.color = colorLight
        progressPaint.color = colorTrack
        indicatorPaint.color = colorLight
        liveMarkerPaint.color = colorAccent
        liveCirclePaint.color = colorLight

        trackPaint.color = Color.BLACK
        trackOutlinePaint.color = colorTrack
        trackOutlinePaint.style = Paint.Style.STROKE
        trackOutlinePaint.strokeWidth = Logger.dpToPx(context, 0.2f * 2.5f)

        // All three text paints share this typeface and center their text on the given x.
        val typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)

        progressTextPaint.textSize = Logger.dpToPx(context, progressTextSize)
        progressTextPaint.color = colorLight
        progressTextPaint.style = Paint.Style.FILL
        progressTextPaint.typeface = typeface
        progressTextPaint.textAlign = Paint.Align.CENTER

        durationTextPaint.textSize = Logger.dpToPx(context, durationTextSize)
        durationTextPaint.color = colorLight
        durationTextPaint.style = Paint.Style.FILL
        durationTextPaint.typeface = typeface
        durationTextPaint.textAlign = Paint.Align.CENTER

        liveTextPaint.textSize = Logger.dpToPx(context, liveTextSize)
        liveTextPaint.color = colorLight
        liveTextPaint.style = Paint.Style.FILL
        liveTextPaint.typeface = typeface
        liveTextPaint.textAlign = Paint.Align.CENTER

        durationTime = 10000.0
        liveTime = 0.0
        progressTime = 8000.0
        seekTime = 8000.0

        liveMarkerHalfWidth = liveMarkerWidth/2f
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Builds a closed bar whose corners are (topX, topY) and (w, h); w and h are the right and
     * bottom coordinates, not sizes. The left end curves with radius min(half height, width) and
     * the right end is square. Example: topX 50, topY 100, w 60, h 108 gives radius 4, so the path
     * goes (60,100) to (54,100), curves to (50,104), curves to (54,108), then to (60,108) and back
     * up. When w equals topX the radius is 0 and the bar has no area.
     */
    private fun buildBarPath(path: Path, topX: Float, topY: Float, w: Float, h: Float) {
        val roundedRectWidth = w - topX
        val roundedRectHeight = h - topY
        val radius = Math.min(roundedRectHeight / 2f, roundedRectWidth)

        // Rounded on the left side, square on the right side
        path.reset()
        path.moveTo(w, topY)
        path.rLineTo(-(roundedRectWidth - radius), 0f)
        path.rQuadTo(-radius, 0f, -radius, radius)
        path.rLineTo(0f, roundedRectHeight - radius * 2)
        path.rQuadTo(0f, radius, radius, radius)
        path.rLineTo(roundedRectWidth - radius, 0f)
        path.rLineTo(0f, -roundedRectHeight)
        path.close()
    }

    fun setLive(live: Boolean) { isLive = live}

    /**
     * Each x is sidePadding + time / durationTime * trackWidth. Example: sidePadding 50,
     * trackWidth 1000, seekTime 8000 and durationTime 10000 give seekX 850. seekTime is used
     * unclamped.
     */
    private fun updatePositions() {
        var x = sidePadding + (seekTime/durationTime * trackWidth).toFloat()
        buildBarPath(seekPath, sidePadding, trackCenterY, x, trackBottomY)
        seekX = x

        // progressTime is clamped to [0, durationTime] so the progress bar stays on the track.
        // onDraw separately hides it when the raw value is outside that range.
        var time = if (progressTime < 0) 0.0 else Math.min(progressTime, durationTime)
        x = sidePadding + (time/durationTime * trackWidth).toFloat()
        buildBarPath(progressPath, sidePadding, trackCenterY, x, trackBottomY)
        progressX = x

        if (isLive) {
            x = sidePadding + (liveTime/durationTime * trackWidth).toFloat()
            // liveSegmentPath is rebuilt only when the live x lies right of progressX; otherwise
            // it keeps its last shape.
            if (x > progressX) {
                buildBarPath(liveSegmentPath, sidePadding, trackCenterY, x, trackBottomY)
            }
            liveMarkerX = x

            // Build up live marker rect
            liveMarkerRect.set(
                x,
                trackCenterY - liveMarkerHeight/2f,
                x + liveMarkerStrokeWidth,
                trackBottomY
            )

            // Build up live marker roundRect
            val halfWidth = liveMarkerWidth/2f
            // Screen y grows downward, so the variable bottom is the smaller y and is passed as
            // the rect's top. The badge therefore sits spaceLiveMarkerUp above the track top and
            // is liveMarkerHeight tall.
            val top = trackCenterY - spaceLiveMarkerUp
            val bottom = trackCenterY - spaceLiveMarkerUp - liveMarkerHeight
            liveMarkerRoundRect.set(
                x - halfWidth,
                bottom,
                x + halfWidth,
                top
            )

            // Compute live text position
            liveTextPosition[0] = liveMarkerX + liveTimeXOffset
            // The baseline is the badge's vertical middle shifted down by liveTimeYOffset. The x
            // is the live x shifted right by liveTimeXOffset.
            liveTextPosition[1] = trackCenterY - spaceLiveMarkerUp - liveMarkerHeight/2f  + liveTimeYOffset

            // onDraw hides the badge when the upper indicator is less than this distance to the
            // left of the live x, or right of it.
            liveMarkerHalfWidth = if (indicatorAboveLive) liveMarkerWidth/2f else liveMarkerWidth
        }

        // Build up track rect
        trackRect.set(
            seekX - 1f,
            trackCenterY,
            trackWidth + sidePadding,
            trackBottomY
        )

        // Above the track, the indicator rises indicatorOffset above the track top, and the label
        // baseline sits seekTextOffset higher still.
        if (indicatorUp) {
            val indicatorPosition = if (useProgressIndicatorForSeek) seekX else progressX
            val indicatorOffset = if (indicatorAboveLive) liveMarkerHeight else spaceLiveMarkerUp
            indicatorRect.set(
                indicatorPosition - indicatorHalfWidth,
                trackCenterY - indicatorOffset,
                indicatorPosition + indicatorHalfWidth,
                trackBottomY
            )

            seekTextPosition[0] = indicatorPosition // center
            seekTextPosition[1] = trackCenterY - seekTextOffset - indicatorOffset
        } else {
            // Below the track, the indicator always follows progressX and extends liveMarkerHeight
            // under the track, with the label below that.
            indicatorRect.set(
                progressX - indicatorHalfWidth,
                trackCenterY,
                progressX + indicatorHalfWidth,
                trackBottomY + +liveMarkerHeight
            )

            seekTextPosition[0] = progressX // center
            seekTextPosition[1] = trackBottomY + liveMarkerHeight + progressTextOffset
        }

        // Only update the duration text position when not scrubbing
        if (!scrubbing) {
            // The duration label is centered durationTextOffset right of the track end, with its
            // baseline 1 px below the track bottom.
            durationTextPosition[0] = trackWidth + sidePadding + durationTextOffset
            durationTextPosition[1] = trackBottomY + 1f
        }
    }

    /**
     * Clearing scrubbing runs its setter, so this also recomputes and redraws. isPressed is left
     * for callers to reset.
     */
    fun endScrubbing() {
        touchActive = false
        scrubbing = false
    }

    /**
     * Marks the view pressed, enters scrub mode and jumps seekTime to the touch point. It then
     * asks the parent not to intercept the rest of the gesture, so a scrolling parent cannot take
     * it over.
     */
    fun startScrubbing(event: MotionEvent) {
        isPressed = true
        touchActive = true
        scrubbing = true
        updateSeekFromTouch(event)

        parent?.requestDisallowInterceptTouchEvent(true)
        updatePositions()
        super.invalidate()
    }

    /**
     * Left/rewind and right/fast-forward act on every key-down, repeats included, and only report
     * setPositionMs. DPAD_CENTER acts on key-up and sends seekTo. These keys are consumed for both
     * actions; all other keys go to default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    scrubbing = true
                    val scaledStep = stepper.scaleValue(10000).toFloat()
                    // When seekTime is already 0 or less, every press sends resume to the
                    // listeners. Only live streams step further into negative values.
                    if (seekTime <= 0) {
                        if (isLive && seekTime > -Tolerance.liveRewindLimit) {
                            seekTime -= scaledStep
                        }
                        for (listener in listeners)
                            listener.resume()
                    } else {
                        // Above zero, the step is clamped so seekTime stops at 0. Example:
                        // seekTime 3000 with a step of 10000 becomes 0.
                        if (seekTime > scaledStep)
                            seekTime -= scaledStep
                        else
                            seekTime = 0.0
                    }
                    for (listener in listeners)
                        listener.setPositionMs(seekTime.toLong())

                    updatePositions()
                    super.invalidate()
                    // Every ACTION_DOWN, key repeats included, stores a new reset runnable on the
                    // stepper and posts it 100 ms later, so releasing the key resets the step scale. The step size comes from
                    // stepper.scaleValue, so it can change between presses.
                    val seekRunnable = Runnable { stepper.updateCount = 0; stepper.scale = 1f }
                    stepper.pendingUpdate = seekRunnable
                    stepper.handler.postDelayed(seekRunnable, 100L)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    scrubbing = true
                    val scaledStep = stepper.scaleValue(10000).toFloat()

                    // The end is liveTime when live, otherwise durationTime. At or past the end no
                    // position is sent, and listeners get pause only when live with the live edge
                    // at durationTime.
                    if (seekTime >= if (isLive) liveTime else durationTime) {
                        if (isLive && liveTime >= durationTime) {
                            for(listener in listeners)
                                listener.pause()
                        }
                        return true
                    }

                    // Otherwise seekTime steps forward, clamped to the end. Example: 95000 plus a
                    // step of 10000 with end 100000 becomes 100000.
                    if (seekTime + scaledStep < if (isLive) liveTime else durationTime) {
                        seekTime += scaledStep
                    } else {
                        seekTime = if (isLive) liveTime else durationTime
                    }
                    for (listener in listeners)
                        listener.setPositionMs(seekTime.toLong())

                    updatePositions()
                    super.invalidate()

                    val seekRunnable = Runnable { stepper.updateCount = 0; stepper.scale = 1f }
                    stepper.pendingUpdate = seekRunnable
                    stepper.handler.postDelayed(seekRunnable, 100L)
                }
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // Ending scrub mode first recomputes positions; then every listener gets seekTo
                // with the current seekTime.
                if (event.action == KeyEvent.ACTION_UP) {
                    scrubbing = false
                    for (listener in listeners) {
                        listener.seekTo(seekTime.toLong(), false)
                    }
                }
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Maps event.x linearly onto the seekable span, clamped to 0..1. The span is the whole track,
     * or only up to the live x when live. Example: sidePadding 50, trackWidth 1000, not live,
     * durationTime 10000 and touch x 300 give 0.25, so seekTime is 2500.
     */
    private fun updateSeekFromTouch(event: MotionEvent) {
        val startX = sidePadding
        val endX = (if (isLive) (liveTime / durationTime * trackWidth).toFloat() else trackWidth) + startX

        val x = when {
            event.x < startX -> 0f
            event.x > endX -> 1f
            else -> (event.x - startX) / (endX - startX)
        }
        seekTime = x.toDouble() * if (isLive) liveTime else durationTime
        for (listener in listeners)
            listener.setPositionMs(seekTime.toLong())

        updatePositions()
        super.invalidate()
    }

    /**
     * Stores liveTime capped at durationTime and redraws. Returns true only when the argument is
     * strictly below durationTime.
     */
    fun updateLiveTime(liveTime: Double): Boolean {
        this.liveTime = min(liveTime, durationTime)
        updatePositions()
        super.invalidate()
        return liveTime < durationTime
    }

    /**
     * Compares truncated thousands, so time 10999 against durationTime 10000 gives 10 <= 10 and is
     * accepted. A rejected time changes nothing and returns false.
     */
    fun updateProgressTime(time: Double): Boolean {
        Log.i("TimeBar", "updateProgressTime ${this.progressInfo} ${time} ${this.durationTime}")
        if ((time/1000).toInt() <= (this.durationTime/1000).toInt() ) {
            progressTime = time
            if (!scrubbing) {
                seekTime = time
            }
            updatePositions()
            super.invalidate()
            return true
        }
        return false


    }

    /**
     * progress is stored as given, and seek is clamped to [0, durationTime]. A progress value
     * outside that range stays hidden in onDraw.
     */
    fun updateTimes(progress: Double, seek: Double) {
        Log.i("TimeBar", "updateTimes ${this.progressInfo} ${progress} ${seek} ${this.durationTime}")
        progressTime = progress
        seekTime = min(seek, this.durationTime)
        if (seekTime < 0) seekTime = 0.0
        updatePositions()
        super.invalidate()
    }

    /**
     * Every invalidate recomputes geometry first. Calling super.invalidate directly, as this class
     * does after its own updatePositions, skips a second recompute.
     */
    override fun invalidate() {
        updatePositions()
        super.invalidate()
    }

    /**
     * Draw order sets the layering: track and outline, live segment and badge, progress path, seek
     * path, duration label, then the position label and indicator on top.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Draw track
        canvas?.apply {
            drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint)
            drawRoundRect(trackRect, trackRadius, trackRadius, trackOutlinePaint)

            // Draw live segment if there is a live segment
            if (isLive && liveTime <= durationTime) {
                drawPath(liveSegmentPath, liveMarkerPaint)
                val indicatorPosition = if (useProgressIndicatorForSeek) seekX else progressX
                // The badge is drawn when the indicator sits below the track or lies more than
                // liveMarkerHalfWidth left of the live x, so it does not collide with the upper
                // indicator.
                if (!indicatorUp || liveMarkerX - indicatorPosition > liveMarkerHalfWidth) {
                    drawRect(liveMarkerRect, liveMarkerPaint)
                    drawRoundRect(liveMarkerRoundRect, liveMarkerRadius, liveMarkerRadius, liveMarkerPaint)
                    drawCircle(
                        liveMarkerX - liveCircleFromRight,
                        trackCenterY - spaceLiveMarkerUp - liveMarkerHeight / 2,
                        liveCircleRadius,
                        liveCirclePaint
                    )

                    val liveMarker = context.resources.getString(R.string.player_live_marker)
                    drawText(liveMarker, liveTextPosition[0], liveTextPosition[1], liveTextPaint)
                }
            }

            if (!useProgressIndicatorForSeek && progressTime >= 0 && progressTime <= durationTime) {
                drawPath(progressPath, progressPaint) // Draw a progress index
            }

            // A seekTime of 0 or less, which live rewind can reach, draws no seek bar.
            if (seekTime <= durationTime && seekTime > 0.0) {
                drawPath(seekPath, seekPaint) // Draw the seek bar
            }

            drawText(durationInfo, durationTextPosition[0], durationTextPosition[1], durationTextPaint)

            // The label and indicator show only while progressTime is within [0, durationTime],
            // even when the label text is seekInfo.
            if (progressTime in 0.0..durationTime) {
                val seekPos = if (useProgressIndicatorForSeek) seekInfo else progressInfo
                drawText(seekPos, seekTextPosition[0], seekTextPosition[1], progressTextPaint)

                drawRect(indicatorRect, indicatorPaint)
            }
        }
    }

    /**
     * (bottom - top) / 2 is integer division. Example: height 101 gives 50, so with trackHeight 8
     * the track spans y 46 to 54. This recomputes positions but does not invalidate.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        trackCenterY = (bottom - top) / 2 - trackHeight / 2f
        trackBottomY = trackCenterY + trackHeight
        trackWidth = (right - left) - sidePadding * 2 - rightPadding

        updatePositions()
    }

    /**
     * Returns false for every touch when disabled and consumes every touch otherwise. Only
     * ACTION_UP sends seekTo; downs and moves report setPositionMs through updateSeekFromTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!this.isEnabled) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> startScrubbing(event)
            MotionEvent.ACTION_MOVE -> {
                if (touchActive) {
                    updateSeekFromTouch(event)

                } else if (event.x > touchSlop) {
                    startScrubbing(event)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (touchActive) {
                    updateSeekFromTouch(event)
                    endScrubbing()

                    isPressed = false
                } else {
                    // An up with no active scrub still seeks. It enters scrub mode briefly so
                    // seekTime is taken at the release point, then leaves it.
                    touchActive = true
                    scrubbing = true

                    updateSeekFromTouch(event)
                    endScrubbing()
                }

                for (listener in listeners) {
                    listener.seekTo(seekTime.toLong(), false)
                }

                updatePositions()
                super.invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel ends the scrub without sending seekTo, and seekTime keeps the last
                // touched value.
                if (touchActive) {
                    endScrubbing()
                    isPressed = false
                }

                updatePositions()
                super.invalidate()
            }
        }
        return true
    }
}
