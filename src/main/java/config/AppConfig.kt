package config

import analytics.Analytics
import java.io.File

/** The RTSP player's view of the app-config object. */
object AppConfig {
    val appCacheDir: File
        get() = Analytics.appCacheDir

    val rashDrmUrl: String
        get() = Analytics.rashLicenseUrl.orEmpty()
}
