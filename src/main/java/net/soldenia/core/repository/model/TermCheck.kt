/*
 * One check box of a term; value is mutable and starts false, as does mandatory.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TermCheck(
    val key: String,
    val display: String?,
    var value: Boolean = false,
    val mandatory: Boolean = false,
) : Parcelable
