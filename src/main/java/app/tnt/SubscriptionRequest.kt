package app.tnt

/**
 * Asks the service callback, if set, to handle a needed subscription.
 */
class SubscriptionRequest {
    operator fun invoke() =
        RashPlayerService.callback?.onNeedSubscription()
}
