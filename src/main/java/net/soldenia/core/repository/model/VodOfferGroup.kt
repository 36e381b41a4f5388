/*
 * A parcelable group of VOD offers, kept as a non-null list.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodOfferGroup(
    val offers: List<VodOffer>,
) : Parcelable
