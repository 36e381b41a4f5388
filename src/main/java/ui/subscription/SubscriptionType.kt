package ui.subscription

/** Which subscriptions the settings page lists: TV channel offers or SVOD services. */
enum class SubscriptionType {
    TV,
    SVOD,
}
