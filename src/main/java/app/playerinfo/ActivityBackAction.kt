/*
 * Callback that sends a back press to the fragment's activity, doing nothing if detached.
 */
package app.playerinfo

class ActivityBackAction(private val host: MoreInfoFragment) : () -> Unit {
    override fun invoke() {
        host.activity?.onBackPressed()
    }
}
