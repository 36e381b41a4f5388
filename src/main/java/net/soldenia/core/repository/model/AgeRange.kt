/*
 * One avatar age range with a key, optional picture and label, and its shapes, which are
 * Parcelable too so the whole range can be parcelled.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgeRange(
    val key: String,
    val picture: String?,
    val display: String? = null,
    @Json(name = "avatar_shapes") val avatarShapes: List<AvatarShape>,
) : Parcelable
