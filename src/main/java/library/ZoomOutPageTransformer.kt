/*
 * Scales, shifts and fades each page by its position, where 0 is centred and -1 or 1 is one full
 * page to either side.
 */
package library

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * Pages leaving the centre shrink and fade: the library's pager sets it on its sub-pages.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {

  override fun transformPage(page: View, position: Float) {
    page.apply {
      when {
        // Off-screen on either side.
        position < -1 || position > 1 -> alpha = 0f
        else -> {
          // Position 0.1 gives a scale of 0.9; beyond 0.15 the scale stays at 0.85.
          val scaleFactor = max(MIN_SCALE, 1 - abs(position))
          val vertMargin = height * (1 - scaleFactor) / 2
          val horzMargin = width * (1 - scaleFactor) / 2
          // Pulls a shrunk page back toward the centre so the gap between neighbouring pages stays
          // small.
          translationX = if (position < 0) horzMargin - vertMargin / 2 else -horzMargin + vertMargin / 2
          scaleX = scaleFactor
          scaleY = scaleFactor
          // Alpha rises in a straight line from 0.5 at the smallest scale to 1 at full scale; a
          // scale of 0.9 gives about 0.67.
          alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
        }
      }
    }
  }

  companion object {
    private const val MIN_SCALE = 0.85f
    private const val MIN_ALPHA = 0.5f
  }
}
