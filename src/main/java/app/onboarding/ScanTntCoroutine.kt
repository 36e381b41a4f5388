/*
 * Invoking an instance suspends on TntChannelEpgProvider.fetch, passing it the scan activity given
 * at construction.
 */
package app.onboarding

import app.provider.tv.TntChannelEpgProvider
import kotlinx.coroutines.CoroutineScope
import net.soldenia.androidtv.ui.onboarding.OnBoardingScanActivity

class ScanTntCoroutine(
    private val activity: OnBoardingScanActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        TntChannelEpgProvider.fetch(activity)
    }
}
