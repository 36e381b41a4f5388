/*
 * Requests personalized top contents from the user repository; cancellation propagates, while
 * other exceptions are only logged.
 */
package app.home

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

class HomeTopContentsFetch(private val presenter: HomePresenter) {
    suspend operator fun invoke() = try {
        presenter.userRepository.getTopContents()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("HomePresenter", "Could not get home personalized top contents", e)
    }
}
