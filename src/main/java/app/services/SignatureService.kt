/*
 * Keeps one shared LoginCredentials binder and binds the external signature service when it is
 * needed. useBindService runs under a mutex: it pings the cached binder, drops it if the remote
 * side died, and otherwise suspends until BindServiceConnection resumes with a new binder. A
 * refused bind or a SecurityException resumes with null and sends an INCOMPATIBLE_ERROR local
 * broadcast. appContext must be set before a bind is attempted.
 */
package app.services

import com.google.firebase.crashlytics.FirebaseCrashlytics
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.DeadObjectException
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import signature.LoginCredentials
import util.bitstream.Logger
import kotlin.coroutines.resume

public object SignatureService {
    /**
     * Written by BindServiceConnection on connect and disconnect, and reset here when a ping
     * fails; null means the next call must bind.
     */
    public var boundService: LoginCredentials? = null
    public var appContext: Application? = null

    public suspend fun useBindService(): LoginCredentials? {
        Log.d("SignatureService", "useBindService")
        // Holding the lock across the whole bind makes a second caller wait and then find
        // boundService already set, instead of starting a second bind.
        return mutex.withLock {
            try {
                // On a null binder the ping is skipped; a DeadObjectException means the remote
                // process is gone.
                boundService?.ping() // check if the bind service is still alive
            } catch (deadObjectException: DeadObjectException) {
                Logger.log("SignatureService", "DeadObjectException on Signature service, bind again", deadObjectException)
                boundService = null // reset the service flag
            }

            // A cached binder is returned without suspending; only null leads to a new bind.
            boundService ?: withContext(Dispatchers.IO) {
                // Resumed by BindServiceConnection on success or by the failure branches below
                // with null; the resumed value becomes the return value.
                suspendCancellableCoroutine<LoginCredentials?> {
                    Log.i("SignatureService", "bindServiceAndWait")
                    val context = appContext
                    if (context != null) {
                        Log.d("SignatureService", "bindServiceAndWait context OK")
                        val serviceIntent = Intent()
                        val name =
                            ComponentName(
                                "fr.evlevel.fbxservices",
                                "fr.evlevel.fbxservices.signature.SignatureService",
                            )
                        serviceIntent.component = name
                        serviceIntent.putExtra("fr.evlevel.fbxservices.signature.extra.PACKAGE_NAME", context.packageName)
                        Log.i("SignatureService", "bindService")

                        // The connection holds the continuation so that onServiceConnected can
                        // resume this call.
                        val binderConnection = BindServiceConnection(it)
                        try {
                            // BIND_AUTO_CREATE starts the service if needed; true only means the
                            // request was accepted, so the call stays suspended until
                            // onServiceConnected.
                            if (context.bindService(serviceIntent, binderConnection, Context.BIND_AUTO_CREATE)) {
                                Log.d("SignatureService", "Bind service OK")
                            } else {
                                Log.e("SignatureService", "bindService failed")
                                FirebaseCrashlytics.getInstance().log("${"SignatureService"}, bindService failed")
                                // The connection stays registered after a false return, so it is
                                // released here.
                                context.unbindService(binderConnection)
                                // Resuming with null lets the caller go on without a binder
                                // instead of waiting.
                                if (it.isActive) {
                                    it.resume(null)
                                }
                                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("INCOMPATIBLE_ERROR"))
                            }
                        } catch (securityException: SecurityException) {
                            // A SecurityException is handled like a false return, but without
                            // unbinding.
                            if (it.isActive) {
                                it.resume(null)
                            }
                            Log.e("SignatureService", "Bind service SecurityException")
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("INCOMPATIBLE_ERROR"))
                        }
                    }
                }
            }
        }.also {
            // Logged after the lock is released, for any result, null included.
            Log.d("SignatureService", "useBindService OK")
        }
    }
    /**
     * Serialises useBindService calls across all coroutines.
     */
    private val mutex = Mutex()
}
