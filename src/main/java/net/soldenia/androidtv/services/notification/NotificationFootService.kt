/*
 * Bound service that hands clients a NotificationBinder, a NotificationServiceStub subclass whose
 * outer field points back at this service. A static table, exposed as a JvmField so Java code
 * reads it as a plain field, maps package names to signing-certificate fingerprint strings.
 */
package net.soldenia.androidtv.services.notification

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.ui.click.NotificationServiceStub
import java.util.HashMap

class NotificationFootService : Service() {
    companion object {
        // Package name to signing certificate fingerprint
        @JvmField
        val trustedSignatures: HashMap<String, String> = hashMapOf(
            // One key holds both of this package's fingerprints: a repeated key would keep only the last.
            "com.trax.footnotification" to "CB:71:2D:F0:D9:22:82:AD:17:94:64:62:6C:C4:90:C5:89:22:F4:3C:D6:0F:B6:83:48:17:B7:B9:4E:F1:A9:EA," +
                "AD:5B:E3:89:FF:B6:E6:57:65:87:89:C2:DB:55:02:8A:6C:FB:7B:40:3A:E9:5F:C4:43:32:9B:2A:40:B0:B4:EF",
            "fr.free.ligue1.tv.debug" to "62:95:7E:32:89:FB:F4:24:B4:D8:3C:1A:27:E9:DD:DC:A8:C0:36:49:76:D0:B9:71:37:43:A8:A0:41:7E:6B:86",
            "fr.free.ligue1.tv" to "5E:7C:94:99:1C:69:32:16:4A:36:F3:A0:BB:67:90:D1:69:53:DD:AA:6C:C1:F5:69:CD:DE:3B:7B:16:0C:BF:AD"
        )
    }

    /**
     * Created once per service instance, so every bind to the same instance receives this one
     * binder object.
     */
    private val binder = NotificationBinder()

    inner class NotificationBinder : NotificationServiceStub() {
        // JvmField makes the enclosing service visible as a plain Java field rather than through a
        // getter.
        @JvmField
        val outer: NotificationFootService = this@NotificationFootService
    }

    /**
     * The intent is not inspected, so every binding gets the same binder.
     */
    override fun onBind(intent: Intent): IBinder = binder
}
