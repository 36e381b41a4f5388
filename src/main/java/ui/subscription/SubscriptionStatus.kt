package ui.subscription

/** State of a listed subscription: running, or cancelled and running to its end. */
enum class SubscriptionStatus {
    SUBSCRIBED,
    UNSUBSCRIPTION_ENGAGED,
}
