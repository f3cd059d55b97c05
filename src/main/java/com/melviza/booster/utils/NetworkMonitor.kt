package com.melviza.booster.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network

import androidx.lifecycle.Lifecycle

import app.boost.ui2.MainHandler

class NetworkMonitor(val context: Context?, lifecycle: Lifecycle) {

    /**
     * What the monitor asks for after a network change: the product info again on a new network
     * or link change, otherwise the default.
     */
    enum class Action { RequestProductInfo, DefaultAction }

    /**
     * Told on the main thread what to do after a network change.
     */
    fun interface ActionHandler {
        fun handleAction(action: Action)
    }

    var actionHandler: ActionHandler? = null

    /**
     * Each callback posts with zero delay to MainHandler instead of calling actionHandler
     * directly. The handler is read when the task runs, so a handler set or cleared in between is
     * the one used.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            MainHandler.postDelayed(  {
                    // A new network or a link change asks for product info again. Loss and
                    // unavailability fall back to DefaultAction.
                    actionHandler?.handleAction(Action.RequestProductInfo)
            },0)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            MainHandler.postDelayed( {
                actionHandler?.handleAction(Action.DefaultAction)
            },0)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            MainHandler.postDelayed( {
                actionHandler?.handleAction(Action.DefaultAction)
            },0)
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties)
            MainHandler.postDelayed( {
                actionHandler?.handleAction(Action.RequestProductInfo)
            },0)
        }
    }
}
