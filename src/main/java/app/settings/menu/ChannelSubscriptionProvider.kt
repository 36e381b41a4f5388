/*
 * Each call returns an intent for the subscriptions screen with SubscriptionType.TV, which the
 * settings fragment starts as an activity.
 */
package app.settings.menu

import android.content.Context
import android.content.Intent
import ui.subscription.SubscriptionType
import net.soldenia.androidtv.ui.settings.subscription.SubscriptionsActivity

class ChannelSubscriptionProvider(private val context: Context) : () -> Intent? {
    override fun invoke(): Intent? {
        return SubscriptionsActivity.createIntent(context, SubscriptionType.TV)
    }
}
