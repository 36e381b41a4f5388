/*
 * Completes a pending bind request once Android connects the signature service. It stores the
 * binder as LoginCredentials in SignatureService.boundService and clears that field on disconnect.
 * The continuation is resumed at most once, and a connection that arrives after it has finished is
 * only logged to Crashlytics.
 */
package app.services

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import signature.LoginCredentials
import util.bitstream.Logger
import kotlin.coroutines.resume

internal class BindServiceConnection(
    private val continuation: CancellableContinuation<LoginCredentials?>,
) : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        Log.i("SignatureService", "bindServiceAndWait OK")
        // Stored before resuming, so the resumed caller and later useBindService calls see the
        // same instance.
        SignatureService.boundService = LoginCredentials.Stub.asInterface(iBinder)

        // Skips a continuation that was already cancelled or resumed, since resuming it twice
        // would throw.
        if (continuation.isActive) {
            continuation.resume(SignatureService.boundService)
        } else {
            FirebaseCrashlytics.getInstance().log("SignatureService, on service connected but coroutine not active (already consumed)")
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
        // With the field cleared, the next useBindService call binds again instead of reusing a
        // dead binder.
        SignatureService.boundService = null
        Logger.log("SignatureService", "onServiceDisconnected", null)
    }
}
