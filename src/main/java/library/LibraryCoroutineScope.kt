/*
 * Presenter that launches one coroutine per request, either to load the record quota or to run the
 * old-recordings deletion check. Each launch passes the presenter itself, with its RecordListener
 * and its IO and Main dispatchers, to the work it starts.
 */
package library

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenter.BasePresenter

class LibraryCoroutineScope(
  internal val fragment: RecordListener,
  internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

  fun loadRecordQuota() {
    launch { LoadRecordQuota(this@LibraryCoroutineScope).load() }
  }

  /** Suggests deleting old recordings at most once per CACHE_DURATION for the current profile. */
  fun checkOldRecordingDeletionStatus() {
    launch { CheckOldRecordingsDeletion(this@LibraryCoroutineScope).check() }
  }

  companion object {
    /**
     * Thirty days expressed in milliseconds.
     */
    @Deprecated("Should use from Ticket")
    @JvmField
    val CACHE_DURATION = TimeUnit.DAYS.toMillis(30)
  }
}
