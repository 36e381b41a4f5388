/*
 * TV list item that keeps the full repository TvSubscription alongside the formatted title, price
 * text and status.
 */
package ui.subscription

import net.soldenia.core.repository.model.TvSubscription

data class UiSettingsTvSubscription(
    override val title: String,
    override val desc1: String?,
    override val status: SubscriptionStatus,
    val data: TvSubscription
) : UiSettingsSubscription()
