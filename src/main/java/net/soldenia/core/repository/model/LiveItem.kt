/*
 * Parcelable item joining a type string, its pictures and a Program, all nullable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveItem(
    val type: String?,
    val pictures: ContentPictures?,
    val live: Program?,
) : Parcelable
