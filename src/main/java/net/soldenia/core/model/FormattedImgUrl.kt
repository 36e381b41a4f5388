/*
 * Builds an image URL once, at construction, from a path, a target height and an optional tone.
 * The result is kept in value.
 */
package net.soldenia.core.model

import java.io.Serializable
import java.net.URL
import java.util.Locale
import util.bitstream.Logger
import playback.VideoHeight

data class FormattedImgUrl(
    private val imgUrl: String,
    private val imageSize: VideoHeight,
    private val tone: String? = null
) : Serializable {
    private companion object {
        const val TAG = "FormattedImgUrl"
    }

    /**
     * An empty path logs an error and yields "". Android resource URIs pass through unchanged.
     * Other paths are resolved against a fixed base, then each "%s" takes the tone without '#',
     * then the height fills the remaining format specifier. For example, "img/%d.png" at 720 gives
     * ".../img/720.png".
     */
    val value: String = when {
        imgUrl.isEmpty() -> Exception("Given 'imgUrl' property is empty").also { it.printStackTrace() }
            .run {
                Logger.error(TAG, "Given 'imgUrl' property is empty", this)
                ""
            }
        imgUrl.startsWith("android.resource://") -> imgUrl
        else -> {
            var url = URL(URL("https://api.service.example/"), imgUrl).toString()
            if (tone != null) {
                url = url.replace("%s", tone.removePrefix("#"))
            }
            try {
                url.format(Locale.FRANCE, imageSize.pixels)
            } catch (e: Exception) {
                Logger.error(
                    TAG,
                    "failed to format imgUrl $url with ${imageSize.pixels}",
                    e
                )
                url
            }
        }
    }
}
