/*
 * Picture strings of a content: main, diffusion preview and replay preview, each nullable;
 * Parcelable.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pictures(
    val main: String?,
    @Json(name = "diffusion_preview") val diffusionPreview: String?,
    @Json(name = "replay_preview") val replayPreview: String?,
) : Parcelable
