/*
 * Loads TV or SVOD subscriptions on the I/O dispatcher, turns them into display items, and hands
 * them to the view on the main dispatcher. Both refresh methods follow the same path: fetch,
 * convert off the main thread, then show either the list or the empty state. The three dispatchers
 * are constructor parameters, so tests can replace them. Prices arrive in hundredths and are
 * divided by 100 for display.
 */
package ui.subscription

import android.content.res.Resources
import util.bitstream.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.SubscriptionRepository
import net.soldenia.core.repository.model.ChannelOfferState
import presenter.BasePresenter

class SubscriptionsPresenter(
    private val view: SubscriptionsView,
    val type: SubscriptionType,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : BasePresenter() {

    suspend fun refreshTvSubscriptions(resources: Resources) {
        val tvSubscriptions = withContext(ioDispatcher) {
            SubscriptionRepository.getTvSubscriptions()
        }
        // Only a null result shows the empty state. An empty list, or one where every offer is
        // UNSUBSCRIBED, still reaches showSubscriptions as an empty list.
        if (tvSubscriptions != null) {
            // items are built before switching to the main dispatcher
            val subscriptions = tvSubscriptions
                .filter { it.state != ChannelOfferState.UNSUBSCRIBED }
                .map {
                    // The promo price takes priority over the regular price. For example, a
                    // promoPrice of 1999 becomes 19.99f as the format argument. Offers with
                    // engagement months use the engaged string, which also takes the month count.
                    UiSettingsTvSubscription(
                        it.name,
                        it.engagementMonths?.let { engagementMonths ->
                            resources.getString(
                                R.string.subscription_price_engaged,
                                (it.promoPrice ?: it.price) / 100.0f,
                                engagementMonths.toString()
                            )
                        } ?: resources.getString(
                            R.string.subscription_price,
                            (it.promoPrice ?: it.price) / 100.0f
                        ),
                        if (it.canUnsubscribe) {
                            // Offers that cannot be unsubscribed are marked
                            // UNSUBSCRIPTION_ENGAGED.
                            SubscriptionStatus.SUBSCRIBED
                        } else {
                            SubscriptionStatus.UNSUBSCRIPTION_ENGAGED
                        },
                        it
                    )
                }
            withContext(mainDispatcher) {
                view.showSubscriptions(subscriptions)
            }
        } else {
            withContext(mainDispatcher) { view.showEmptyState() }
        }
    }

    suspend fun refreshSvodSubscriptions(resources: Resources) {
        val svodSubscriptions = withContext(ioDispatcher) {
            SubscriptionRepository.getSvodSubscriptions()
        }
        // A null response and a null services map both lead to the empty state. Each map entry
        // becomes one item, and its key is the service id.
        svodSubscriptions?.services?.let {
            // items are built before switching to the main dispatcher
            val subscriptions = it.map {
                // A pending unsubscription maps to UNSUBSCRIPTION_ENGAGED; otherwise the status is
                // SUBSCRIBED. The creation date goes through Logger.formatDate into the start-date
                // text.
                UiSettingsSvodSubscription(
                    it.value.title,
                    resources.getString(
                        R.string.subscription_start_date,
                        Logger.formatDate(it.value.creationDate)
                    ),
                    if (it.value.unsubscribePending)
                        SubscriptionStatus.UNSUBSCRIPTION_ENGAGED
                    else
                        SubscriptionStatus.SUBSCRIBED,
                    it.key
                )
            }
            withContext(mainDispatcher) {
                view.showSubscriptions(subscriptions)
            }
        } ?: withContext(mainDispatcher) {
            view.showEmptyState()
        }
    }
}
