/*
 * A portal collection with an id, an optional title, a program_count sent by the server and
 * nullable entries, each a Parcelable PortalItem.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalCollection(
    val id: String,
    val title: String?,
    @Json(name = "program_count") val programCount: Int?,
    val entries: List<PortalItem>?,
) : Parcelable
