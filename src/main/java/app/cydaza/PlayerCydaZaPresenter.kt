/*
 * Drives the parental code flow for the player: checkCodeAvailability asks the repository whether
 * a code exists, and requestTokenCat5 exchanges an entered code for a token. Both launch a
 * coroutine from BasePresenter, run the repository call on ioDispatcher and call CydaZaView back
 * in the launching context. Only ApiException is caught.
 */
package app.cydaza

import android.util.Log
import errors.getErrorResId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.TokenService
import presenter.BasePresenter

/**
 * Presenter to check and fetch user parental code
 */
class PlayerCydaZaPresenter(
    private val view: CydaZaView,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {

    /** Check if the user defined a parental code or not */
    fun checkCodeAvailability() {
        launch {
            // When the current rights token already has the CydaZa flag, no request is made and
            // the view is not called.
            if (TokenService.rightsToken.hasCydaZa) return@launch

            val hasCode = try {
                withContext(ioDispatcher) {
                    UserRepository.getHasCydaZa()
                }
            } catch (e: ApiException) {
                Log.e("PlayerCydaZaPresenter", "[checkCodeAvailability] caught exception: $e")
                // The error is mapped to a resource id for the view, and the check then stops
                // without a result.
                view.onErrorCode(e.getErrorResId())
                return@launch
            }
            // No view call is made when a code exists.
            if (!hasCode) {
                view.showUndefinedCode()
            }
        }
    }

    /**
     * Request a CAT5 token
     *
     * @param code Actual code entered by the user
     */
    fun requestTokenCat5(code: String) {
        launch {
            try {
                val tokenCat5 = withContext(ioDispatcher) {
                    UserRepository.getTokenCat5(code)
                }
                view.onTokenReceived(tokenCat5)
            } catch (e: ApiException) {
                // The server error code string chooses the view reaction, and unknown codes fall
                // through to onApiError.
                when (e.code) {
                    "undefined_parental_code" -> {
                        view.showUndefinedCode()
                    }
                    "code_rate_limit" -> {
                        // waitTime is null when the exception has no rate limit details.
                        view.showRateLimit(e.codeRateLimit?.waitTime)
                    }
                    // the code is wrong and the user has to enter a new one
                    "bad_parental_code" -> {
                        val badCydaZa = e.badCydaZa
                        // Missing details default to zero attempts left and no wait time.
                        view.showBadCode(
                            attemptsLeft = badCydaZa?.attemptsLeft ?: 0,
                            waitTime = badCydaZa?.waitTime
                        )
                    }
                    else -> {
                        view.onApiError(e)
                    }
                }
            }
        }
    }
}
