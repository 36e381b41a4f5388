/*
 * Declares the subscription calls. Two GETs read the TV and SVOD subscriptions, and one lists the
 * offers that unlock a given channel. Four POSTs subscribe to or unsubscribe from an offer or a
 * service, each with its own body type. Those four answer with an untyped result (Any), so callers
 * can only rely on the envelope's success and error.
 */
package net.soldenia.core.repository.api

import net.soldenia.core.repository.model.ChannelOffer
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.SubscribeOfferBody
import net.soldenia.core.repository.model.SubscribeServiceBody
import net.soldenia.core.repository.model.SvodSubscriptionsResponse
import net.soldenia.core.repository.model.TvSubscription
import net.soldenia.core.repository.model.UnSubscribeOfferBody
import net.soldenia.core.repository.model.UnsubscribeServiceBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SubscriptionApi {
    @GET("v1/subscription/tv")
    suspend fun getTvSubscriptions(): retrofit2.Response<Response<List<TvSubscription>>>

    @GET("v1/subscription/svod")
    suspend fun getSvodSubscriptions(): retrofit2.Response<Response<SvodSubscriptionsResponse>>

    /**
     * channelId goes into the path; the list mixes channel and pack offers, told apart by
     * ChannelOffer.type.
     */
    @GET("v1/subscription/channels/{id}/offers")
    suspend fun getChannelOffers(@Path("id") channelId: String): retrofit2.Response<Response<List<ChannelOffer>>>

    @POST("v1/subscription/offers/subscribe")
    suspend fun subscribeOffer(@Body body: SubscribeOfferBody): retrofit2.Response<Response<Any>>

    @POST("v1/subscription/offers/unsubscribe")
    suspend fun unSubscribeOffer(@Body body: UnSubscribeOfferBody): retrofit2.Response<Response<Any>>

    @POST("v1/subscription/services/subscribe")
    suspend fun subscribeService(@Body body: SubscribeServiceBody): retrofit2.Response<Response<Any>>

    @POST("v1/subscription/services/unsubscribe")
    suspend fun unsubscribeService(@Body body: UnsubscribeServiceBody): retrofit2.Response<Response<Any>>
}
