package analytics

import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.io.File
import java.net.URI

/**
 * The app-wide configuration that the Application fills at start (cache folder, platform, version,
 * stream templates, licence URLs) and the Google Analytics video tracker it creates.
 */
object Analytics {
    lateinit var appCacheDir: File
    var platform: String = "AndroidTV"
    var versionCode: Int = 0
    var versionName: String = ""
    const val buildSuffix: String = "release"
    var androidId: String? = null
    var liveDashPair: Pair<String, String>? = null
    var liveRtspPair: Pair<String, String>? = null
    var widevineLicenseUrl: String? = null
    var rashLicenseUrl: String? = null
    var debugMode: Boolean = false
    /** Audience measurement stays off unless something turns it on. */
    var isMediamatAllowed: Boolean = false
    lateinit var statsManager: GAVideoStatsManager

    /**
     * When set (for tests: a local stand-in server such as "http://127.0.0.1:8080"), every backend
     * URL keeps its path but goes to this scheme, host and port instead. Read from the system
     * property "backend.url" by default; set it before the first request.
     */
    var backendUrl: String? = System.getProperty("backend.url")

    /** The given default URL, pointed at backendUrl when that is set. */
    fun backendUrl(url: String): String {
        val override = backendUrl?.toHttpUrl() ?: return url
        return url.toHttpUrl().newBuilder()
            .scheme(override.scheme).host(override.host).port(override.port)
            .build().toString()
    }

    /**
     * When set (for tests: the stand-in RTSP server, such as "rtsp://127.0.0.1:8554"), RTSP stream URLs keep
     * their path and query but go to this host and port instead. Read from the system property "rtsp.url".
     */
    var rtspUrl: String? = System.getProperty("rtsp.url")

    /** The given RTSP URL, pointed at rtspUrl when that is set. */
    fun rtspUrl(url: String): String {
        val override = rtspUrl?.let(URI::create) ?: return url
        val uri = URI.create(url)
        return "${uri.scheme}://${override.rawAuthority}${uri.rawPath}" + (uri.rawQuery?.let { "?$it" } ?: "")
    }

    val version: Int
        get() = versionCode

    val userAgent: String
        get() = "$platform/$versionName ($versionCode)"

    val gaVideoStatsManager: GAVideoStatsManager
        get() = statsManager

    val tracker: GAVideoStatsManager
        get() = statsManager

    fun tracker(): GAVideoStatsManager = statsManager

    val instance: GAVideoStatsManager
        @JvmName("instance") get() = statsManager

    fun getInstance(): GAVideoStatsManager = statsManager
}
