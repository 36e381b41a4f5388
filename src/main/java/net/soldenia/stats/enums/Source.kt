/*
 * Screen origin of an event, written by Moshi as the name in each Json annotation.
 */
package net.soldenia.stats.enums

import com.squareup.moshi.Json

enum class Source {
    @Json(name = "suggested")
    SUGGESTED,

    @Json(name = "userhome")
    USER_HOME,

    @Json(name = "search")
    SEARCH,

    @Json(name = "vodhome")
    VOD_HOME,

    @Json(name = "other")
    OTHER
}
