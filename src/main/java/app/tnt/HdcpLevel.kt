/*
 * Maps Widevine MediaDrm HDCP information onto one enum and reads the level that is connected now.
 * getConnectedHdcpLevel opens a MediaDrm for the Widevine scheme. On Android P and later it maps
 * the numeric connected level through toHdcpLevel. Earlier versions parse the hdcpLevel property
 * string instead. Each path ends by freeing the MediaDrm through closeDrm in a finally block.
 */
package app.tnt

import com.google.android.exoplayer2.C
import android.media.MediaDrm
import android.os.Build

enum class HdcpLevel {
    UNKNOWN,
    NONE,
    V1,
    V2,
    V2_1,
    V2_2,
    V2_3,
    /**
     * Produced by the Int.MAX_VALUE level and by the "Disconnected" property value.
     */
    NO_DIGITAL_OUTPUT;

    companion object {
        fun closeDrm(mediaDrm: MediaDrm) {
            // close() is used from Android P on and release() on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mediaDrm.close()
            } else {
                mediaDrm.release()
            }
        }

        fun toHdcpLevel(level: Int): HdcpLevel = when (level) {
            MediaDrm.HDCP_LEVEL_UNKNOWN -> UNKNOWN
            MediaDrm.HDCP_NONE -> NONE
            MediaDrm.HDCP_V1 -> V1
            MediaDrm.HDCP_V2 -> V2
            MediaDrm.HDCP_V2_1 -> V2_1
            MediaDrm.HDCP_V2_2 -> V2_2
            MediaDrm.HDCP_V2_3 -> V2_3
            Int.MAX_VALUE -> NO_DIGITAL_OUTPUT
            else -> UNKNOWN
        }

        /**
         * Any name not listed here, including other version strings, maps to UNKNOWN.
         */
        fun parseHdcpLevelName(name: String): HdcpLevel = when (name) {
            "Disconnected" -> NO_DIGITAL_OUTPUT
            "HDCP-1.x" -> V1
            "HDCP-2.0" -> V2
            "HDCP-2.1" -> V2_1
            "HDCP-2.2" -> V2_2
            "Unprotected" -> NONE
            else -> UNKNOWN
        }

        /**
         * Returns the currently connected HDCP level.
         */
        fun getConnectedHdcpLevel(): HdcpLevel {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            return try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    toHdcpLevel(mediaDrm.connectedHdcpLevel)
                } else {
                    parseHdcpLevelName(mediaDrm.getPropertyString("hdcpLevel"))
                }
            } catch (e: Exception) {
                // The level could not be read: report it as UNKNOWN.
                UNKNOWN
            } finally {
                // Runs on both the success and the exception path, so the MediaDrm is freed either
                // way.
                closeDrm(mediaDrm)
            }
        }
    }
}
