/*
 * Fetches the record quota on the IO dispatcher and passes it to the fragment on the main
 * dispatcher only when non-null.
 */
package library

import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository

class LoadRecordQuota(private val presenter: LibraryCoroutineScope) {
    suspend fun load() {
        withContext(presenter.ioDispatcher){
            UserRepository.getRecordQuota()
        }?.let {
            withContext(presenter.mainDispatcher){
                presenter.fragment.onQuotaUpdated(it)
            }
        }
    }
}
