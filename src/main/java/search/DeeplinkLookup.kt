/*
 * Fetches content for one id on the presenter's IO dispatcher, then on its main dispatcher tracks
 * an event and opens the first external's Android TV deeplink, or shows an error.
 */
package search

import analytics.Analytics
import android.util.Log
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.SearchContentRepository

class DeeplinkLookup(private val presenter: SearchPresenter, private val contentId: String) {
    suspend fun resolve() {
        // Exceptions from the fetch are logged and become null, so resolve does not throw on fetch
        // failure.
        val content = withContext(presenter.ioDispatcher) {
            try {
                SearchContentRepository.getContent(contentId)
            } catch (e: Exception) {
                Log.e("SearchPresenter", "[getDeeplinkFromContentId] failed to get data with id <$contentId>", e)
                null
            }
        }

        withContext(presenter.mainDispatcher) {
            // When content is null, as after a failed fetch, showError is called
            // and no link is opened.
            if (content != null) {
                // An empty or null externals list, or a first entry without an androidtv deeplink,
                // ends in showError.
                val link = content.externals?.firstOrNull()
                val deeplink = link?.deeplink?.androidtv
                if (link != null && deeplink != null) {
                    // Tracking runs before openLink, and only when a deeplink was found.
                    Analytics.tracker().onExternalEvent(
                        link.contentId.toString(),
                        link.providerName,
                        link.id.toString(),
                        link.title
                    )
                    presenter.view.openLink(deeplink)
                } else {
                    presenter.view.showError()
                }
            } else {
                presenter.view.showError()
            }
        }
    }
}
