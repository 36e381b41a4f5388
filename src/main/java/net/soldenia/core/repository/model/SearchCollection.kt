/*
 * A parcelable collection found by search, with a nullable id and title.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchCollection(
    val id: String?,
    val title: String?,
) : Parcelable
