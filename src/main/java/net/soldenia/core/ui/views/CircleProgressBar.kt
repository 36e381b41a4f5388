/*
 * Draws a circular progress ring: a full background oval with a round-capped progress arc on top,
 * inside a square fitted to the measured space. Progress is a percentage mapped to a clockwise
 * sweep from the top. setProgress either stores it directly or, when animated is true, runs a
 * ValueAnimator whose updates write through progressAnimated, which redraws. onMeasure derives the
 * stroke widths and drawing bounds, so drawing depends on a measure pass having run first.
 */
package net.soldenia.core.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    // region Fields
    /**
     * Progress in percent
     */
    private var progress: Float = 0.0F
    var animated = false
    /**
     * When null, onMeasure uses 10% of the side length; it is read only in onMeasure, so a change
     * applies on the next measure pass.
     */
    internal var strokeWidth: Float? = null

    private var animator: ValueAnimator? = null

    private val bounds = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = BACKGROUND_COLOR
        style = Paint.Style.STROKE
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = PROGRESS_COLOR
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    // Target property of the progress animation, set from the animator's update listener
    private var progressAnimated: Float
        get() = progress
        set(value) {
            progress = value
            invalidate()
        }
    // endregion Fields

    // region Public API
    fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgress(progress: Float) {
        if (animated) {
            setProgressWithAnimation(progress)
        } else {
            this.progress = progress
            invalidate()
        }
    }
    // endregion Public API

    // region Private API
    private fun setProgressWithAnimation(value: Float) {
        animator?.cancel()
        // Each animation starts at 0 rather than the current progress, so the ring sweeps up from
        // empty every time; cancelling the previous animator keeps two listeners from writing
        // progress at once.
        animator = ValueAnimator.ofFloat(0F, value).apply {
            duration = 350
            interpolator = AccelerateInterpolator()
            addUpdateListener { progressAnimated = it.animatedValue as Float }
            start()
        }
    }
    // endregion Private API

    // region Inherit methods
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawOval(bounds, backgroundPaint)
        // -90 degrees is the top of the oval; for example progress 25 gives a sweep of 360 * 25 /
        // 100 = 90 degrees, a quarter ring.
        canvas.drawArc(bounds, -90F, 360 * progress / 100F, false, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var defaultSize = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val defaultWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // Takes the smaller side so the view is square; for example 300x200 measures as 200x200.
        if (defaultWidth <= defaultSize)
            defaultSize = defaultWidth
        setMeasuredDimension(defaultSize, defaultSize)

        val finalStrokeWidth = strokeWidth ?: (defaultSize * 0.10f)

        backgroundPaint.strokeWidth = finalStrokeWidth
        progressPaint.strokeWidth = finalStrokeWidth

        // Strokes are centred on the path, so the bounds are inset by half the stroke; a 200 px
        // side with the default 20 px stroke gives bounds from 10 to 190.
        bounds.set(0 + finalStrokeWidth / 2, 0 + finalStrokeWidth / 2, defaultSize - (finalStrokeWidth / 2), defaultSize - (finalStrokeWidth / 2))
    }
    // endregion Inherit methods

    companion object {
        val PROGRESS_COLOR = Color.parseColor("#D8422F")
        val BACKGROUND_COLOR = Color.parseColor("#E3E3E3")
    }
}
