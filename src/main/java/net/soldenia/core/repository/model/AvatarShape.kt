/*
 * One shape of an age range, with an optional gender.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AvatarShape(
    val key: String,
    val picture: String,
    val gender: String?,
) : Parcelable
