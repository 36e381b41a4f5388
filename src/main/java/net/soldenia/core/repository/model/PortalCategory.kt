/*
 * A named portal category with a required entry list; PortalItem is Parcelable too, so the
 * category can be parcelled.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PortalCategory(
    val id: String,
    val name: String,
    val entries: List<PortalItem>,
) : Parcelable
