package ui.subscription

/** The subscriptions list, filled by SubscriptionsPresenter. */
interface SubscriptionsView {
    fun showSubscriptions(subscriptions: List<UiSettingsSubscription>)

    fun showEmptyState()
}
