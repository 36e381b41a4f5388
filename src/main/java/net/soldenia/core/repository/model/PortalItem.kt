package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a portal category or collection: a replay or a collection, by type.
 */
@Parcelize
data class PortalItem(
    val type: PortalItemType?,
    val pictures: ContentPictures?,
    val replay: PortalProgram?,
    val collection: PortalCollection?,
) : Parcelable
