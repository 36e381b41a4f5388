package net.soldenia.androidtv

import android.content.pm.PackageManager
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import signature.SignatureStandIn

/**
 * The Application as the box starts it, under Robolectric (robolectric.properties makes it the tests' Application).
 * Robolectric creates the manifest's content providers only when they are first used, after Application.onCreate,
 * where the box creates them before it (FirebaseInitProvider and androidx.startup's provider set up what onCreate
 * uses): this creates them first, in their init order. The box's signature service, which onCreate binds, is the
 * stand-in in stubs/sdk/signature. Then the app's own onCreate runs.
 * The box's clock reads the real date; Robolectric's simulated clock, which the framework (android.icu's Calendar)
 * reads, starts near 1970: it is set to the real date first, so the framework and the app agree.
 */
class HostApplication : OqeeApplication() {
    override fun onCreate() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        shadowOf(this).setComponentNameAndServiceForBindService(SignatureStandIn.COMPONENT, SignatureStandIn.binder())
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .sortedByDescending { it.initOrder }
            .forEach { contentResolver.acquireContentProviderClient(it.authority)?.close() }
        super.onCreate()
    }
}
