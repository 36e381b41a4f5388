package app.purchase2

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Holds the view that ChannelDataCoroutine reports its channel result to.
 */
class SeeOffersPresenter(
    val view: PurchaseView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePresenter() {
    /** Context in which the screen starts the channel lookup. */
    val ioContext: CoroutineContext = Dispatchers.IO

    /** Looks the channel up (ChannelDataCoroutine) and reports it to the view on the main thread. */
    suspend fun fetchChannelData(channelId: String) =
        withContext(Dispatchers.Main) { ChannelDataCoroutine(channelId, this@SeeOffersPresenter) }
}
