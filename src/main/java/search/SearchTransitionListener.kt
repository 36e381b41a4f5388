package search

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * [MotionLayout.TransitionListener] that keeps the given view focused while
 * the scene changes and tells the fragment when the transition is over.
 */
class SearchTransitionListener(
        val focusView: View?,
        private val fragment: SearchFragment,
) : MotionLayout.TransitionListener {
    override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
    ) {

    }

    override fun onTransitionStarted(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int
    ) {

    }

    override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
    ) {
        // Runs on every progress step and requests focus only when the view lacks it, so the given
        // view keeps focus throughout.
        focusView?.let {
            if (!it.hasFocus()) {
                focusView.requestFocus()
            }
        }
    }

    /**
     * Without this, transitioning stays true and SearchFragment keeps ignoring up and down keys.
     */
    override fun onTransitionCompleted(
            motionLayout: MotionLayout?,
            currentId: Int
    ) {
        // Scene transition is over, key events can be handled again.
        fragment.transitioning = false
    }
}
