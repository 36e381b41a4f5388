/*
 * A player overlay that shows the current program's progress ring, title, channel and subtitle,
 * then fades out. show() cancels any pending or running hide, makes the view opaque and fills the
 * fields. scheduleFadeOut() posts a delayed hideAction on a main-looper handler, and
 * cancelAndFadeOut() hides at once; both lead to fadeOut(). fadeOut() animates the view out and
 * clears the fields. fadeAnimation is the state these methods share: show() nulls it so that an
 * interrupted fade's end callback leaves the view visible.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import liveprogress.LiveProgressRingData
import net.soldenia.androidtv.storf.R
import net.soldenia.core.ui.views.LiveProgressRing

class PlayerChannelInformations(
    context: Context,
    attributes: AttributeSet?
) : ConstraintLayout(context, attributes, 0, 0) {

    /**
     * Memoizes child lookups by id, so show() and fadeOut() do not search the view tree on every
     * call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Holds the running fade-out, or null when none is running or show() interrupted it;
     * onAnimationEnd checks it to decide whether to hide the view.
     */
    private var fadeAnimation: AlphaAnimation? = null
    /** A badge shown instead of the Dolby label; while set, the Dolby label stays hidden. */
    var badgeOverride: String? = null


    init {
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is what findCachedView searches.
        LayoutInflater.from(context).inflate(R.layout.player_channel_informations, this, true)
        background = ContextCompat.getDrawable(context, R.drawable.black_top_bottom_gradient)
    }

    /**
     * The view then stays shown until scheduleFadeOut() or cancelAndFadeOut() is called; nothing
     * here starts a timer.
     */
    fun show(title: LiveProgressRingData?, currentProgram: String?, channel: String?, sub: String?) {
        handler.apply {
            removeCallbacks(hideAction)
            fadeAnimation?.cancel()
            fadeAnimation = null
        }

        // This is set after the cancel, so the view ends visible whatever the cancelled
        // animation's end callback did.
        visibility = View.VISIBLE
        alpha = 1f

        // With a null title the ring is left untouched; after a fadeOut() it therefore stays
        // hidden.
        if (title != null) {
            findCachedView<LiveProgressRing>(R.id.playerProgressRing).apply {
                visibility = View.VISIBLE
                setData(title, null)
                refreshData()
                setProgressVisibility(View.VISIBLE)
            }
        }

        findCachedView<TextView>(R.id.playerSubtitle).apply {
            this.text = sub
        }

        findCachedView<TextView>(R.id.playerTitle).apply {
            // A null program shows the localized placeholder, while a null channel or subtitle
            // just leaves that field empty.
            text = currentProgram ?: context.getString(R.string.live_prog_no_title)
        }

        findCachedView<TextView>(R.id.playerChannel).apply {
            text = channel
        }

        findCachedView<TextView>(R.id.playerDolby).apply {
            this.isVisible = false
        }
    }

    /**
     * The first lookup per id is cached, and the reified cast is checked, so each id must always
     * be requested with a type its view really has.
     */
    private inline fun <reified T : View> findCachedView(@IdRes id: Int): T =
        viewCache.getOrPut(id) { findViewById<T>(id) } as T

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance lets removeCallbacks cancel exactly the hide that was posted.
     */
    private val hideAction = Runnable { fadeOut() }

    /**
     * Does nothing unless the view is VISIBLE, so a second call during or after a fade does not
     * restart it.
     */
    private fun fadeOut() {
        if (isVisible) {
            fadeAnimation = AlphaAnimation(1f, 0f).apply {
                duration = 500
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        // cleared when show() interrupts the fade-out
                        if (fadeAnimation != null) {
                            // AlphaAnimation only changes drawing, not the alpha property, so the
                            // view would reappear at full opacity when the animation ends;
                            // INVISIBLE keeps it hidden while keeping its layout space.
                            visibility = View.INVISIBLE
                            fadeAnimation = null
                        }
                    }
                })
            }
            // The fields below are cleared as the 500 ms fade begins, not when it ends, so the
            // text vanishes while the background is still fading.
            startAnimation(fadeAnimation)
            findCachedView<LiveProgressRing>(R.id.playerProgressRing).apply {
                visibility = View.GONE
                // Undoes the ring state that show() set: the ring is hidden and its progress is
                // hidden.
                loadLogo()
                setProgressVisibility(View.GONE)
            }
            findCachedView<TextView>(R.id.playerTitle).apply {
                text = null
            }
            findCachedView<TextView>(R.id.playerChannel).apply {
                text = null
            }
            findCachedView<TextView>(R.id.playerSubtitle).apply {
                text = null
            }
            findCachedView<TextView>(R.id.playerDolby).apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * Start fading out the informations view now, cancelling any pending delayed fade-out
     */
    fun cancelAndFadeOut() {
        if (isVisible) {
            // When the view is not visible, a posted hideAction is left in place; when it runs,
            // fadeOut() returns at once.
            handler.removeCallbacks(hideAction)
            fadeOut()
        }
    }

    /**
     * Prepare the informations view to hide after some delay
     */
    fun scheduleFadeOut() {
        if (isVisible) {
            // Removing before posting restarts the countdown, so repeated calls keep one hide, 3 s
            // after the latest call.
            handler.removeCallbacks(hideAction)
            handler.postDelayed(hideAction, 3000)
        }
    }

    /**
     * The pending hide is dropped with the view, so it never runs against a destroyed activity.
     */
    override fun onDetachedFromWindow() {
        handler.removeCallbacks(hideAction)
        super.onDetachedFromWindow()
    }
}
