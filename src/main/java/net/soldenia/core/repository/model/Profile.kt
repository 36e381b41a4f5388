/*
 * A user profile read by Moshi, where every field is nullable and defaults to null, so a missing
 * JSON key leaves it unset; username and ageRange return name and age each time they are read.
 */
package net.soldenia.core.repository.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties; the two getters below hold no state and are
 * rebuilt from name and age after unparcelling.
 */
@Parcelize
data class Profile(
    val id: String? = null,
    val name: String? = null,
    val firstname: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val picture: String? = null,
    val url: String? = null,
    @Json(name = "avatar_color") val avatarColor: String? = null,
    @Json(name = "avatar_tone") val avatarTone: String? = null,
    val gender: String? = null,
    val age: String? = null,
    val pin: String? = null,
    @Json(name = "audio_language") val audioLanguage: AudioLanguage? = null,
    @Json(name = "subtitle_language") val subtitleLanguage: SubtitleLanguage? = null,
    val appearance: Appearance? = null,
) : Parcelable {
    /** The name shown for the profile. */
    val username: String?
        get() = name

    /** The age range key, as the analytics user property reads it. */
    val ageRange: String?
        get() = age
}
