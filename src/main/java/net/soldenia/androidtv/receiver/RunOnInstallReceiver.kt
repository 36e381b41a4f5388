/*
 * Reacts to any broadcast it is registered for by scheduling the home job through HomeJobService;
 * the intent's contents are ignored, and a null context skips scheduling.
 */
package net.soldenia.androidtv.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import net.soldenia.androidtv.jobservice.HomeJobService

class RunOnInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive")
        if (context != null) {
            HomeJobService.scheduleJob(context)
        }
    }

    companion object {
        private const val TAG = "RunOnInstallReceiver"
    }
}
