/*
 * SVOD list item that carries the service id taken from the services map key.
 */
package ui.subscription

data class UiSettingsSvodSubscription(
    override val title: String,
    override val desc1: String?,
    override val status: SubscriptionStatus,
    val serviceId: String
) : UiSettingsSubscription()
