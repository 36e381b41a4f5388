package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Images shown when a replay or collection has no picture of its own.
 */
@Parcelize
data class PortalPlaceholders(
    val wide: String?,
) : Parcelable
