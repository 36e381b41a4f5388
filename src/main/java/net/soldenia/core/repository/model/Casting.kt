/*
 * One cast member: a name and an optional role.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Casting(
    val name: String,
    val role: String?,
) : Parcelable
