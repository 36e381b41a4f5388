package app.purchase2

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Holds the view that ChannelDataCoroutine reports its channel result to.
 */
class SeeOffersPresenter(
    val view: PurchaseView,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePresenter() {}
