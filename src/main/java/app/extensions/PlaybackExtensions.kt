package app.extensions

import android.content.Context
import android.os.PowerManager
import hdmi.HdmiMonitor

/**
 * Previews must not start while nobody can see them: the HDMI output is unplugged or the screen
 * is off.
 */
fun Context.isPlaybackBlocked(): Boolean =
    !HdmiMonitor.isHdmiPlugged || getSystemService(PowerManager::class.java)?.isInteractive == false
