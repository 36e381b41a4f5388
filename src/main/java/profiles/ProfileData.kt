/*
 * One profile entry, Serializable so it can go into a Bundle.
 */
package profiles

import java.io.Serializable

data class ProfileData(
    val profileId: String?,
    val title: String,
    val image: Any,
    val color: String = "#FFFFFF",
    val tone: String = "#FFFFFF"
) : Serializable
