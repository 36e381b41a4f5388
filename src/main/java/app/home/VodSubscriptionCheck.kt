/*
 * Reports whether the rights token is subscribed to the service of any provider on the VOD item,
 * stopping at the first match.
 */
package app.home

import app.parcel.UiVodItem
import net.soldenia.core.services.TokenService

class VodSubscriptionCheck(private val vodItem: UiVodItem) {
    suspend operator fun invoke(): Boolean {
        vodItem.providers?.let {
            for (provider in it) {
                if (provider.serviceName != null &&
                    TokenService.rightsToken.isSubscribedToService(provider.serviceName!!)
                ) {
                    return true
                }
            }
        }
        // A null provider list, or no provider with a subscribed service name, gives false.
        return false
    }
}
