/*
 * Builds the subscriptions and codes submenu on each call, with five buttons. Two open the TV and
 * SVOD subscription providers. The parental code, purchase code and recording buttons use
 * suppliers that produce intents for their screens, all created from the stored context.
 */
package app.settings.menu

import android.content.Context
import app.navigation.Route
import net.soldenia.androidtv.storf.R

class SubscriptionMenuSupplier(private val presenter: SettingsPresenter, private val context: Context) : () -> SettingsMenuFragment {
    override fun invoke(): SettingsMenuFragment {
        // The menu opens with the first button selected and carries the subscriptions-and-codes
        // route.
        return SettingsMenuFragment(
            buttonAdapter = SettingsButtonAdapter(listOf(
                SettingsButtonData(R.string.menu_subscription_tv, actionOnClick = ChannelSubscriptionProvider(context)),
                SettingsButtonData(R.string.menu_subscription_svod, actionOnClick = SvodSubscriptionProvider(context)),
                SettingsButtonData(R.string.menu_subscription_parental_code, actionOnClick = CydaZaSupplier(context)),
                SettingsButtonData(R.string.menu_subscription_purchase_code, actionOnClick = PurchaseCodeIntentSupplier(context)),
                SettingsButtonData(R.string.menu_subscription_recording, actionOnClick = RecordingSettingsIntentSupplier(context)),
            )),
            selectFirstItem = true,
            route = Route.SETTINGS_SUBSCRIPTIONS_AND_CODES
        )
    }
}
