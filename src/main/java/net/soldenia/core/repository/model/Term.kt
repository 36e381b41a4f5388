/*
 * A term with its check boxes, parcelable and read by Moshi; checks is reassignable, and
 * isComplete and isAllChecked both return true when checks is empty, since all holds on an empty
 * list.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Term(
    val key: String,
    val name: String?,
    val description: String?,
    val date: String?,
    val url: String?,
    var checks: List<TermCheck> = emptyList(),
    @Json(name = "display_all_btn") val displayAllBtn: Boolean = false,
) : Parcelable {
    /** Every mandatory check is ticked. */
    fun isComplete(): Boolean = checks.all { check -> !check.mandatory || check.value }

    /** Every check is ticked. */
    fun isAllChecked(): Boolean = checks.all { check -> check.value }
}
