/*
 * Offers deletion of old recordings at most once per CACHE_DURATION for the current profile: it
 * reads stored state on the IO dispatcher, loads old recordings, saves the suggestion time and
 * passes the list to the fragment on the main dispatcher.
 */
package library

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.TimeProvider

class CheckOldRecordingsDeletion(private val presenter: LibraryCoroutineScope) {
    suspend fun check() {
        val profileId = withContext(presenter.ioDispatcher) {
            SharedPrefService.readCurrentProfile()?.id
        } ?: return
        val lastSuggestion = withContext(presenter.ioDispatcher) {
            SharedPrefService.readOldRecordingsDeletionSuggestionTime(profileId)
        }
        val now = TimeProvider.currentTimeMillis
        // Don't suggest again while the last suggestion is still recent
        if(now - lastSuggestion <= LibraryCoroutineScope.CACHE_DURATION) return

        val oldRecordings = withContext(presenter.ioDispatcher){
            UserRepository.getOldRecordings()
        }
        if (oldRecordings.isEmpty()) return
        // The time is saved only after a non-empty result, so a check that finds nothing does not
        // start a new waiting period.
        withContext(presenter.ioDispatcher){
            SharedPrefService.writeOldRecordingsDeletionSuggestionTime(profileId, now)
        }
        withContext(presenter.mainDispatcher){
            presenter.fragment.onRecordsUpdated(oldRecordings)
        }
    }
}
