package library

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

/**
 * The IO and main dispatchers are defaults; callers may pass others.
 */
class LibraryCoroutineScope(
  private val fragment: RecordListener,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

  companion object {
    @Deprecated("Should use from Ticket")
    @JvmField
    val CACHE_DURATION = TimeUnit.DAYS.toMillis(30)
  }
}
