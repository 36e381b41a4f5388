/*
 * Holds the purchase view callback and the dispatcher that RequestOfferCoroutine uses for its
 * lookups, which is Default unless one is passed.
 */
package app.vod.purchase

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VodSubscriptionPresenter(
    val view: VodPurchaseCallback,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BasePresenter()
