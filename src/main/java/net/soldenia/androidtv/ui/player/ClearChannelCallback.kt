/*
 * Callback that drops the activity's progressDialog reference and restarts its inactivity timer.
 */
package net.soldenia.androidtv.ui.player

internal class ClearChannelCallback(private val activity: LivePlayerActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            progressDialog = null
            resetInactivityTimer()
        }
    }
}
