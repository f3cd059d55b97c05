package app.boost.ui2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a network callback for Wi-Fi and mobile networks while its owner is resumed
 * (unregistered on pause) and runs onChanged on the main thread whenever one comes, goes or
 * changes. Failures of the connectivity service are dropped.
 */
class ConnectivityWatcher(
    private val context: Context?,
    private val onChanged: () -> Unit
) : LifecycleEventObserver {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            mainHandler.post { onChanged() }
        }

        override fun onLost(network: Network) {
            mainHandler.post { onChanged() }
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            mainHandler.post { onChanged() }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        if (event == Lifecycle.Event.ON_RESUME) {
            runCatching {
                manager.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(),
                    callback
                )
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            runCatching { manager.unregisterNetworkCallback(callback) }
        }
    }
}
