package net.soldenia.core.services

import analytics.Analytics
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.services.player.PlayerErrorReporterService
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

/** Service that monitor all network interfaces via Android's ConnectivityManager */
object NetworkService {
    const val TAG = "NetworkService"

    enum class NetworkType(val connectionType: String) {
        ETHERNET("ethernet"),
        WIFI("wifi"),
        CELLULAR("cellular"),
        UNKNOWN("unknown"),
    }

    /** Listen to network changes */ 
    interface NetworkCallback {
        fun onNetworkChanged(networkType: NetworkType)
    }

    private val listeners: MutableList<NetworkCallback> = mutableListOf()

    var currentNetworkType: NetworkType = NetworkType.UNKNOWN 
        private set(networkType) {
            // Listeners are notified only on an actual change, so repeated capability callbacks
            // with the same transport stay silent.
            if (currentNetworkType != networkType) {
                field = networkType
                // Iterate over a snapshot so a listener that adds a listener during its callback
                // does not modify the list being iterated.
                listeners.toList().forEach { it.onNetworkChanged(networkType) }
            }
        }

    /**
     * No duplicate check: a listener added twice is notified twice per change.
     */
    fun addListener(listener: NetworkCallback) {
        listeners += listener
    }

    /** Check if the device is connected to a network that allow him to use the internet */
    fun isNetworkAvailable(context: Context): Boolean {
        val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = mgr.getNetworkCapabilities(mgr.activeNetwork)
        // Capabilities are null when there is no active network, which counts as unavailable.
        val isAvailable = networkCapabilities != null &&
            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))

        Log.i(TAG, "isNetworkAvailable $isAvailable")
        return isAvailable
    }
    
    /** Check if we have a working access to the internet or not (can be connected to the network
     *  but still have no access to the internet)
     * 
     * @param needIpv6 if true then the service will only consider working networks with ipv6
     * @param baseUrl the base url used to make all the api call
     */
    suspend fun isOnline(needIpv6: Boolean = false, baseUrl: String = Analytics.backendUrl("https://api.tvservice.example/")): Boolean {
        val uri = Uri.parse(baseUrl)
        var isOnline = false
        try {
            isOnline = withContext(Dispatchers.IO) {
                val inetAddresses = InetAddress.getAllByName(uri.host)
                // Without needIpv6 the first resolved address is used whatever its family; with
                // it, the first IPv6 one.
                val addr = inetAddresses.firstOrNull {
                    Log.v(TAG, "inetAddress: $it")
                    return@firstOrNull if (needIpv6) {
                        (it is Inet6Address)
                    } else {
                        true
                    }
                }
                
                Log.i(TAG, "addr: $addr needIpv6: $needIpv6")
                // False when no address matched; otherwise waits up to CHECK_BASE_URL_TIMEOUT ms
                // for a reply.
                return@withContext addr != null &&
                    addr.isReachable(CHECK_BASE_URL_TIMEOUT)
            }
        } catch (e: UnknownHostException) {
            Log.e(TAG, "failed to resolve ${uri.host}", e)
        } catch (e: IOException) {
            Log.e(TAG, "failed to reach ${uri.host}", e)
        }
        Log.i(TAG, "isOnline $isOnline")
        return isOnline
    }

    /**
     * Network callback, in charge of retrieving network info and connection state and be
     * notified when the network is changed
     *
     * @param onAvailable Action called when connection to network is available
     * @param onLost Action called when connection to network is lost
     */
    class NetworkReceiver(
        private val onAvailable: (() -> Unit)? = null,
        private val onLost: (() -> Unit)? = null,
    ) : ConnectivityManager.NetworkCallback() {
        private companion object {
            const val TAG = "NetworkReceiver"
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Log.w(TAG, "onAvailable $network")
            onAvailable?.invoke()
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            
            Log.w(TAG, "onCapabilitiesChanged $network / $networkCapabilities")

            // Order sets priority: a network reporting several transports is classed by the first
            // match, ethernet before wifi before cellular.
            val networkType = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                else -> NetworkType.UNKNOWN
            }
            val connectionTypeStr = networkType.connectionType
            Log.w(TAG, "connected via $connectionTypeStr")
            // The reporter is updated on every capability callback, even when the type did not
            // change.
            PlayerErrorReporterService.connectionType = connectionTypeStr

            currentNetworkType = networkType
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)

            Log.w(TAG, "onLinkPropertiesChanged $network / $linkProperties")

        }

        override fun onLost(network: Network) {
            super.onLost(network)
            Log.w(TAG, "onLost $network")
            onLost?.invoke()
        }
    }

    /**
     * Milliseconds, passed to isReachable.
     */
    private const val CHECK_BASE_URL_TIMEOUT = 1500
}
