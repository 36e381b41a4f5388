/*
 * Supplies Android-specific TLS handling: a trust-manager wrapper, socket setup and reading, and
 * cleartext policy checks. Socket calls go to the first provider whose a() accepts the socket. If
 * none accepts it, setup does nothing and f returns null.
 */
package platform.android

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import fe.d0_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import platform.android.h_2
import pe.f_2
import pe.g_2
import pe.i_2
import pe.j_2
import pe.k_2

class AndroidPlatform : h_2() {
    private val providers = listOfNotNull(
        if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) {
            pe.a_2()
        } else null,
        j_2(f_2.f),
        j_2(i_2.a),
        j_2(g_2.a),
    ).filter(k_2::c)

    override fun b(trustManager: X509TrustManager): android.support.v4.media.b_2 {
        // Prefer Android's built-in implementation.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }
        val cleaner = if (extensions != null) pe.b_2(trustManager, extensions) else null
        return cleaner ?: re.a_2(c(trustManager)) // Otherwise use the fallback cleaner.
    }

    override fun d(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<d0_2>,
    ) {
        val socketAdapter = providers.firstOrNull { it.a(sslSocket) }

        socketAdapter?.d(sslSocket, hostname, protocols)
    }

    override fun f(sslSocket: SSLSocket): String? {
        val socketAdapter = providers.firstOrNull { it.a(sslSocket) }

        return socketAdapter?.b(sslSocket)
    }

    @SuppressLint("NewApi")
    override fun h(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        @JvmField
        val isSupported: Boolean = run {
            h_2.c.c() && Build.VERSION.SDK_INT >= 29
        }
    }
}
