/*
 * Program details that PlayerInfoPresenter hands to its listener; every field is nullable, and
 * flagsOrResId uses the same string-or-resource-ID mix as FlagAdapter.items.
 */
package app.playerinfo

import java.io.Serializable

data class PlayerInfoData(
    val title: String?,
    val subtitle: String?,
    val description: String? = null,
    val parentalRating: Int? = null,
    val flagsOrResId: List<*>? = null,
    val timingInfo: String? = null,
    val genre: String? = null,
    val year: Int? = null,
    val producer: String? = null,
    val casting: String? = null,
    val detailedCasting: List<Any>? = null
) : Serializable
