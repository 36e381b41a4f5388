/*
 * Routes a refresh to the presenter's TV or SVOD method based on the presenter's type, and passes
 * resources through for text formatting.
 */
package ui.subscription

import android.content.res.Resources

class RefreshSubscriptionsJob(
    private val presenter: SubscriptionsPresenter,
    private val resources: Resources
) {
    suspend operator fun invoke() {
        when (presenter.type) {
            SubscriptionType.TV -> presenter.refreshTvSubscriptions(resources)
            SubscriptionType.SVOD -> presenter.refreshSvodSubscriptions(resources)
        }
    }
}
