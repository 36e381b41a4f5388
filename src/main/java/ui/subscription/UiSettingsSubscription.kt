/*
 * Sealed base for subscription list items, holding a title, an optional description line and a
 * status.
 */
package ui.subscription

/**
 * model for item
 */
sealed class UiSettingsSubscription {
    abstract val title: String
    abstract val desc1: String?
    abstract val status: SubscriptionStatus
}
