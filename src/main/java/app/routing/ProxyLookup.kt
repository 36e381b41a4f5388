package app.routing

import okhttp3.HttpUrl
import java.net.Proxy

/** Returns the proxies to attempt to connect to. */
class ProxyLookup(
    private val selector: RouteSelector,
    private val proxy: java.net.Proxy?,
    private val request: HttpUrl,
) : () -> List<Proxy> {
    /** Returns the proxies to attempt to connect to. */
    override fun invoke(): List<Proxy> {
        // An explicit proxy on the address overrides the selector entirely.
        if (proxy != null) {
            return listOf(proxy)
        }

        val uri = request.toUri()
        // Without a host there is nothing to select for, so connect directly.
        if (uri.host == null) {
            return listOf(Proxy.NO_PROXY)
        }

        val proxiesOrNull = selector.address.proxySelector.select(uri)
        // A null or empty selector answer means a direct connection, so the result is never empty.
        if (proxiesOrNull == null || proxiesOrNull.isEmpty()) {
            return listOf(Proxy.NO_PROXY)
        }

        return proxiesOrNull.toList()
    }
}
