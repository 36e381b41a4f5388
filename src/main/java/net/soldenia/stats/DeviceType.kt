package net.soldenia.stats

import com.squareup.moshi.Json

/**
 * Type of device the app runs on.
 */
enum class DeviceType {
    @Json(name = "androidtv")
    ANDROID_TV,

    @Json(name = "androidmobile")
    ANDROID_MOBILE
}
