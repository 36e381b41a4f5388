/*
 * The provider makes a new back action per call; running it saves the inactivity timeout state,
 * then presses back on the held activity.
 */
package ui.inactivity

import net.soldenia.core.services.SharedPrefService
import playback.InactivityTimeout

/** Supplies an [InactivityBackAction] bound to the given state and holder. */
class InactivityBackActionProvider(
    private val state: InactivityTimeout,
    private val holder: ActivityHolder
) : () -> () -> Unit? {
    override fun invoke(): () -> Unit? = InactivityBackAction(state, holder)
}

class InactivityBackAction(
    private val state: InactivityTimeout,
    private val holder: ActivityHolder
) : () -> Unit? {
    override fun invoke(): Unit? {
        SharedPrefService.writeInactiveDuration(state)
        // Returns null, skipping the back press, when no activity is set.
        return holder.activity?.onBackPressed()
    }
}
