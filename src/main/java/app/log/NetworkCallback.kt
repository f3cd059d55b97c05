/*
 * Reacts to network-monitor events: when a network becomes available it counts one more in-flight
 * request in HttpUtil and runs the upload action on it. A start failure goes to the callback as an
 * error.
 */
package app.log

import android.net.Network
import app.log.core.NetworkListener
import app.nettest.UploadSuccessCallback

class NetworkCallback(
    val networkMonitor: UploadRequestAction,
    val callback: UploadSuccessCallback
): NetworkListener {
    override fun onAvailable(network: Network) {
        synchronized(HttpUtil) { HttpUtil.activeRequests++ }
        networkMonitor(network)
    }

    override fun onStartFailed() {
        callback.onError(Exception("NetworkMonitor start failed"))
    }
}
