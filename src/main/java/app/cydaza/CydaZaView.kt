/*
 * Callbacks through which PlayerCydaZaPresenter reports parental code checks and token request
 * results to its screen.
 */
package app.cydaza

import net.soldenia.core.repository.ApiException

/**
 * View interface for parental code
 */
interface CydaZaView {
    fun onTokenReceived(token: String)
    fun onErrorCode(errCode: Int)
    fun onApiError(e: ApiException)
    fun showUndefinedCode()
    fun showRateLimit(waitTime: Int?)
    fun showBadCode(attemptsLeft: Int, waitTime: Int?)
}
