package app.home

import android.util.Log

class HomeTopContentsFetch(private val presenter: HomePresenter) {
    /**
     * Failures are logged, not rethrown; callers must check the result's type.
     */
    suspend operator fun invoke() = try {
        presenter.userRepository.getTopContents()
    } catch (e: Exception) {
        Log.e("HomePresenter", "Could not get home personalized top contents", e)
    }
}
