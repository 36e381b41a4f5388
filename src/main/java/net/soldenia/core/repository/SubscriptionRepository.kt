/*
 * Wraps the subscription endpoints of SubscriptionApi: reading TV and SVOD subscriptions, listing
 * a channel's offers, and subscribing or unsubscribing offers and services. Each method builds the
 * API from RetrofitClient.authInstance on every call, runs the request through safeApiCall, then
 * checks the response's success flag. The two read methods return null when the response is
 * missing or unsuccessful. channelOffers and the four write methods throw ApiException instead,
 * carrying the response, which may be null.
 */
package net.soldenia.core.repository

import android.util.Log
import net.soldenia.core.repository.api.SubscriptionApi
import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.ChannelOfferType
import net.soldenia.core.repository.model.SubscribeOfferBody
import net.soldenia.core.repository.model.SubscribeServiceBody
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.repository.model.UnSubscribeOfferBody
import net.soldenia.core.repository.model.UnsubscribeServiceBody

/**
 * A singleton, so every caller shares the same repository; it holds no state besides the log tag.
 */
object SubscriptionRepository : BaseRepository() {

    private val TAG = SubscriptionRepository::class.java.simpleName

    suspend fun getTvSubscriptions(): MutableList<TvSubscription>? {
        Log.i(TAG, "Get Subscriptions")

        return safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java).getTvSubscriptions() },
            errorMessage = "Error $TAG getSubscriptions"
        )?.let {
            // A failed response, or a successful one with a null result, yields null. Otherwise
            // entries in the UNKNOWN state are dropped: three subscriptions with one UNKNOWN come
            // back as a mutable list of two.
            return if (it.success) it.result?.filter { r -> r.state != ChannelOfferState.UNKNOWN }
                    ?.toMutableList()
            else null
        }
    }

    suspend fun getSvodSubscriptions(): SvodSubscriptionsResponse? {
        Log.i(TAG, "Get SvodSubscriptions")

        return safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java).getSvodSubscriptions() },
            errorMessage = "Error $TAG getSvodSubscriptions"
        )?.let {
            return if (it.success) it.result
            else null
        }
    }

    suspend fun channelOffers(channelId: String): List<ChannelOffer> {
        Log.i(TAG, "Get channel offers for channelid: $channelId")

        val result = safeApiCall(
            call = { RetrofitClient.authInstance.create(SubscriptionApi::class.java).getChannelOffers(channelId) },
            errorMessage = "Error $TAG channelOffers"
        )
        // A null response, meaning safeApiCall produced nothing, is treated as a failure and
        // throws ApiException(null).
        if (result?.success == false || result == null) {
            throw ApiException(result)
        }
        // Unlike getTvSubscriptions, a successful response with no result gives an empty list
        // rather than null.
        return result.result ?: emptyList()
    }

    @Throws(ApiException::class)
    suspend fun subscribeOffer(offerId: String, supplier: ChannelOfferType, code: String?) {
        Log.i(TAG, "Subscribe offer: $offerId, $supplier - with code $code")

        val result = safeApiCall(
            call = {
                RetrofitClient.authInstance.create(SubscriptionApi::class.java)
                    .subscribeOffer(SubscribeOfferBody(offerId, supplier, code))
            },
            errorMessage = "Error $TAG subscribeOffer"
        )
        // A missing response or a false success flag both fall through to the throw.
        if (result?.success == true) return

        throw ApiException(result)
    }

    @Throws(ApiException::class)
    suspend fun unsubscribeOffer(offerId: String, supplier: ChannelOfferType, code: String?, now: Boolean) {
        Log.i(TAG, "Unubscribe offer: $offerId, $supplier - with code $code - now $now")

        val result = safeApiCall(
            call = {
                RetrofitClient.authInstance.create(SubscriptionApi::class.java)
                    .unSubscribeOffer(UnSubscribeOfferBody(offerId, supplier, code, now))
            },
            errorMessage = "Error $TAG channelOffers"
        )
        if (result?.success == true) return

        throw ApiException(result)
    }

    suspend fun subscribeService(serviceId: String, code: String?, price: Int, quantity: Int, currency: String): Boolean {
        val result = safeApiCall(
            call = {
                RetrofitClient.authInstance.create(SubscriptionApi::class.java).subscribeService(SubscribeServiceBody(serviceId, code, price, quantity, currency))
            },
            errorMessage = "Error $TAG subscribeService"
        )
        // takeIf keeps the response only when success is true, so this returns true on success and
        // otherwise throws ApiException, even when the response is null.
        return result?.takeIf { it.success }?.success ?: throw ApiException(result)
    }

    @Throws(ApiException::class)
    suspend fun unsubscribeService(subscriptionKey: String, reason: String?): Boolean {
        val result = safeApiCall(
            call = {
                RetrofitClient.authInstance.create(SubscriptionApi::class.java).unsubscribeService(UnsubscribeServiceBody(subscriptionKey, reason))
            },
            errorMessage = "Error $TAG unsubscribeService"
        )
        return result?.takeIf { it.success }?.success ?: throw ApiException(result)
    }
}
