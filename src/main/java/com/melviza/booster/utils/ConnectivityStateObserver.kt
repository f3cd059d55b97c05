/*
 * Ties a NetworkMonitor's network callback to a lifecycle. On resume it registers the callback for
 * Wi-Fi and cellular networks, and on pause it unregisters it, so updates arrive only while the
 * owner is resumed. Both calls run inside runCatching, so a null context, a missing service or a
 * repeated register or unregister fails silently. Other lifecycle events are ignored.
 */
package com.melviza.booster.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ConnectivityStateObserver(val state: NetworkMonitor) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            runCatching {
                (state.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.registerNetworkCallback(
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).addTransportType(
                        NetworkCapabilities.TRANSPORT_CELLULAR).build(), state.networkCallback)
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            runCatching {
                (state.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(state.networkCallback)
            }
        }
    }
}
