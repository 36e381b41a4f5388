/*
 * Builds a VodOrderParam from the card code, product id and price in that order and posts it
 * through purchaseVod with authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.VodOrderParam

suspend fun purchaseCard(cardCode: String, productId: String, price: Int) = run {
    val apiInterface = RetrofitClient.authInstance.create(UserApi::class.java)
    val purchaseCard = VodOrderParam(cardCode, productId, price)
    apiInterface.purchaseVod(purchaseCard)
}
