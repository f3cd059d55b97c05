/*
 * Ties a network callback to a lifecycle: on resume it registers the owner's callback for Wi-Fi or
 * cellular networks, and on pause it unregisters it. Each step looks up the connectivity service
 * again and discards any exception.
 */
package com.melviza.booster.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ConnectivityObserver(val owner: ConnectivityOwner): LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            runCatching {
                // A null context or a missing service makes this step do nothing.
                val connectivityManager = owner.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

                connectivityManager?.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(),
                    owner.callback
                )
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            // Unregistering a callback that is not registered throws; runCatching absorbs that.
            runCatching {
                (owner.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(owner.callback)
            }
        }
    }

}
