package app.log.core

import android.net.Network

/**
 * Told the outcome of a network request: the network to send on, or that none could be had.
 */
interface NetworkListener {
    fun onAvailable(network: Network)

    fun onStartFailed()
}
