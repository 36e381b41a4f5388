/*
 * Portal access type; the sole value is FREE, from JSON free.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class PortalAccessType {
    @Json(name = "free") FREE,
}
