package app.log

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.log.core.NetworkListener
import app.network.NetworkType
import app.system.AppContextHolder

/**
 * Requests a network of a given kind for uploads that must not go through the boost VPN, and
 * keeps the request until [stop] releases it.
 */
object NetworkRequester {

    private var callback: ConnectivityManager.NetworkCallback? = null

    private val connectivityManager: ConnectivityManager
        get() = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Asks for an internet network of [type]; the listener gets it, or onStartFailed when none
     * comes within [timeoutMs]. NOT_VPN asks for a network outside any VPN, WIFI and MOBILE for
     * that transport, any other type for the default internet network.
     */
    @Synchronized
    fun requestNetwork(timeoutMs: Long, type: NetworkType, listener: NetworkListener) {
        val builder = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        when (type) {
            NetworkType.NOT_VPN -> builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            NetworkType.WIFI, NetworkType.WIFI2 -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            NetworkType.MOBILE -> builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            else -> {}
        }
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                listener.onAvailable(network)
            }

            override fun onUnavailable() {
                // The system has already released a request that timed out.
                release(this)
                listener.onStartFailed()
            }
        }
        // A new request replaces the one before it.
        stop()
        callback = networkCallback
        connectivityManager.requestNetwork(builder.build(), networkCallback, timeoutMs.toInt())
    }

    /** Releases the network requested last, if any. */
    @Synchronized
    fun stop() {
        callback?.let {
            callback = null
            connectivityManager.unregisterNetworkCallback(it)
        }
    }

    @Synchronized
    private fun release(released: ConnectivityManager.NetworkCallback) {
        if (callback === released) callback = null
    }
}
