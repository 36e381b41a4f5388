/*
 * Maps the JSON strings dark and light to the two appearance values.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class Appearance {
    @Json(name = "dark") DARK,
    @Json(name = "light") LIGHT,
}
