package services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.util.Log
import hdmi.HdmiMonitor

/**
 * Receives the HDMI audio plug broadcast, which the Application registers while in the foreground,
 * and passes the plug state to HdmiMonitor.
 */
object HdmiPlugReceiver {
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action != AudioManager.ACTION_HDMI_AUDIO_PLUG) {
                return
            }
            val plugged = intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1
            Log.i("HdmiPlugReceiver", "HDMI plugged: $plugged")
            HdmiMonitor.onHdmiPlugStateChanged(plugged)
        }
    }
}
