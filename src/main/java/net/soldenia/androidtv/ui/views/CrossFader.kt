/*
 * Each loadImage call loads into the hidden child and flips to it only when Glide reports the
 * image ready, so the old picture stays up until the new one can fade in. A switch is posted to
 * the view and remembered in pendingRunnable. A later load removes that pending switch before it
 * can run. onStartCrossFadeListener fires when a switch is scheduled.
 */
package net.soldenia.androidtv.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ViewSwitcher
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import util.bitstream.Logger
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

/**
 * A [ViewSwitcher] that cross-fades between two [ImageView]s
 */
@Suppress("MemberVisibilityCanBePrivate")
class CrossFader(context: Context, attrs: AttributeSet) : ViewSwitcher(context, attrs) {
    /**
     * Exactly two image children are added, so showNext alternates between them.
     */
    init {
        inAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in)
        outAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
        val view = ImageView(context)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(view)
        val secondView = ImageView(context)
        secondView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(secondView)
    }

    /**
     * The request must be a FormattedImgUrl or a drawable resource id. Any other type is logged
     * and nothing is loaded.
     */
    fun loadImage(request: Any, vararg f: BitmapTransformation) {
        (nextView as? ImageView)?.let { imageView ->
            val loadListener = ImageLoadListener(imageView)
            val requestManager = Glide.with(imageView)
            val glideRequest = when (request) {
                is FormattedImgUrl -> requestManager.loadFormattedImgUrl(request)
                is Int -> requestManager.asDrawable().load(request)
                else -> {
                    Logger.error("CrossFader", "Error loading image $request", null)
                    null
                }
            }
            // Listener and transformations are set before into(), which starts the load.
            glideRequest?.apply {
                listener(loadListener)
                transform(*f)
                into(imageView)
            }
        }
    }

    private var pendingRunnable: Runnable? = null
    private inner class ImageLoadListener(
        private val imageView: ImageView
    ) : RequestListener<Drawable> {
        init {
            // Drops the switch posted by an earlier load, so a stale showNext cannot flip to the
            // wrong image.
            pendingRunnable?.also(imageView::removeCallbacks)
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Logger.error("CrossFader", "Error loading image", e)
            // Returning false lets Glide go on with its own failure handling, and no switch is
            // posted.
            return false
        }

        override fun onResourceReady(
            drawable: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // switch to the freshly loaded image
            imageView.post(Runnable { showNext() }.also { pendingRunnable = it })
            // Called when the switch is scheduled, before the fade actually starts.
            onStartCrossFadeListener?.invoke()
            return false
          }
    }

    var onStartCrossFadeListener: (() -> Unit)? = null
    /**
     * With the two children from init, the first becomes VISIBLE and the second INVISIBLE.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // hide all except the first child
        child?.visibility = if (childCount == 1) View.VISIBLE else View.INVISIBLE
    }
}
