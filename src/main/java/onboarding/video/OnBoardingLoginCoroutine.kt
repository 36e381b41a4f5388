/*
 * Logs in through AuthService and tells the view whether the response held any profiles. An
 * ApiException is only logged, and the view is not called.
 */
package onboarding.video

import util.bitstream.Logger
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService

class OnBoardingLoginCoroutine(private val presenter: OnBoardingVideoPresenter) {

    suspend operator fun invoke() {
        try {
            // The auth call runs on the presenter's IO dispatcher, and the result comes back to
            // the caller's context before the view is told.
            val response = withContext(presenter.ioDispatcher) { LoginAuthCoroutine().invoke() }

            presenter.view.onLoginResult(response.profiles.isNotEmpty())
        } catch (ex: ApiException) {
            Logger.error("OnBoardingVideoPresenter", "Failed to login", ex)
        }
    }

    class LoginAuthCoroutine {
        suspend operator fun invoke() = AuthService.getOqeeAuth()
    }
}
