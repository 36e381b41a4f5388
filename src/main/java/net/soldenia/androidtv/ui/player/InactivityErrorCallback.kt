/*
 * Callback that opens ErrorActivity with an ApiException carrying "ERROR_INACTIVITY". It does not
 * finish the live player activity itself.
 */
package net.soldenia.androidtv.ui.player

import net.soldenia.androidtv.ui.error.ErrorActivity
import net.soldenia.core.repository.ApiException

internal class InactivityErrorCallback(private val activity: LivePlayerActivity) :
    () -> Unit {
    override fun invoke() {
        with(activity) {
            startActivity(
                ErrorActivity.createIntent(
                    this,
                    ApiException("ERROR_INACTIVITY")
                )
            )
        }
    }
}
