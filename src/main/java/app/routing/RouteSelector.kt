package app.routing

import compat.SettingsSource
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Route
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException

/**
 * Selects routes to connect an origin server.
 */
class RouteSelector(
    val address: Address,
    private val routeDatabase: SettingsSource,
    private val call: Call,
    private val eventListener: EventListener,
) {
    /** State for negotiating the next proxy to use. */
    private var proxies: List<Proxy> = emptyList()
    private var nextProxyIndex = 0

    /** Socket addresses to try. */
    private var inetSocketAddresses: List<InetSocketAddress> = emptyList()

    /**
     * Prepares the proxy servers to try.
     */
    init {
        val url = address.url
        val proxy: Proxy? = address.proxy
        // This selector is passed before construction finishes; the lookup reads only its address,
        // which is already set.
        val proxiesFn = ProxyLookup(this, proxy, url)
        // The proxy list is assigned between these two events, so the end event reports the list
        // this selector will use.
        eventListener.proxySelectStart(call, url)
        proxies = proxiesFn()
        nextProxyIndex = 0
        eventListener.proxySelectEnd(call, url, proxies)
    }

    /** Returns true if there's another route to attempt. */
    operator fun hasNext(): Boolean {
        // True while an unattempted proxy or a failed route remains.
        return hasNextProxy() || failedRoutes.isNotEmpty()
    }

    /** State for negotiating failed routes */
    private val failedRoutes: MutableList<Route> = mutableListOf()
    private fun hasNextProxy(): Boolean {
        return nextProxyIndex < proxies.size
    }

    /**
     * Walks a fixed list of routes once; next() past the end throws NoSuchElementException.
     */
    class RouteCursor(routes: List<Route>) {
        private var routes = emptyList<Route>()

        init {
            this.routes = routes
        }

        private var index = 0

        operator fun hasNext(): Boolean = index < routes.size

        /** Returns the next route to attempt. */
        operator fun next(): Route {
            if (!hasNext()) {
                throw NoSuchElementException()
            }
            return routes[index++]
        }
    }
}
