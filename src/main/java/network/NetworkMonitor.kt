package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network.NetworkType
import java.io.IOException
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap

/**
 * The networks that requests and sockets can be bound to, one per NetworkType. A request that
 * needs a network registers the type's callback with requestNetwork; the callback keeps the
 * network while it is available, and unregisterAll drops every registration again.
 */
object NetworkMonitor {
    private val networks = ConcurrentHashMap<NetworkType, Network>()
    private val callbacks = ConcurrentHashMap<NetworkType, ConnectivityManager.NetworkCallback>()

    /**
     * The available network of the type, or null while none was reported.
     */
    @JvmStatic
    fun getNetwork(type: NetworkType): Network? = networks[type]

    /**
     * One callback per type, so that it can be unregistered before it is requested again.
     */
    @JvmStatic
    fun getNetworkCallback(type: NetworkType): ConnectivityManager.NetworkCallback {
        return callbacks.getOrPut(type) {
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    networks[type] = network
                }

                override fun onLost(network: Network) {
                    networks.remove(type, network)
                }

                override fun onUnavailable() {
                    networks.remove(type)
                }
            }
        }
    }

    /**
     * Mobile and Wi-Fi ask for that transport, NOT_VPN for a network outside the VPN; every
     * other type asks for any network with internet access.
     */
    @JvmStatic
    fun getNetworkRequest(type: NetworkType): NetworkRequest {
        val builder = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        when (type) {
            NetworkType.MOBILE -> builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            NetworkType.WIFI, NetworkType.WIFI2 -> builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            NetworkType.NOT_VPN -> builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            NetworkType.VPN -> builder.addTransportType(NetworkCapabilities.TRANSPORT_VPN)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            else -> {}
        }
        return builder.build()
    }

    /**
     * Binds the socket to the type's network; false when that network is not available or the
     * binding fails.
     */
    @JvmStatic
    fun bindSocket(type: NetworkType, socket: Socket): Boolean {
        val network = networks[type] ?: return false
        return try {
            network.bindSocket(socket)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Unregisters every callback and forgets the networks they reported.
     */
    @JvmStatic
    fun unregisterAll(context: Context) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        for (callback in callbacks.values) {
            try {
                connectivityManager.unregisterNetworkCallback(callback)
            } catch (e: IllegalArgumentException) {
                // the callback was not registered
                e.printStackTrace()
            }
        }
        networks.clear()
    }
}
