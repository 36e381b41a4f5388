/*
 * Requests home resume content from the presenter's user repository, logging any non-cancellation
 * failure instead of throwing it.
 */
package app.home

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException

class HomeResumeContentFetch(private val presenter: HomePresenter) {
    suspend operator fun invoke() = try {
        presenter.userRepository.getHomeResumeContent()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("HomePresenter", "Could not get home resume content", e)
    }
}
