/*
 * Requests home content from the presenter's user repository; other failures are logged and not
 * rethrown.
 */
package app.home

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

class HomeContentFetch(private val presenter: HomePresenter) {
    suspend operator fun invoke() = try {
        presenter.userRepository.getHomeContent()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("HomePresenter", "Could not get home content", e)
    }
}
