/*
 * Body for changePurchaseCode, written as old_code and new_code.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class ChangePurchaseCodeBody(
    @Json(name = "old_code") val oldCode: String,
    @Json(name = "new_code") val newCode: String,
)
