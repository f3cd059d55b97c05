/*
 * Builds an ACC_START log whose parameters are snapshotted in the BaseLog constructor argument:
 * the game id, current network type, whether multi-tunnel is active for that game, connectivity
 * flags and the entry source. fromType turns a numeric entry type into the source string through
 * boostTypeToBoostSource, where unlisted codes fall back to "boost_page".
 */
package com.melviza.booster.model.log.boost

import com.melviza.booster.model.log.BaseLog
import com.google.gson.JsonObject
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.boost.ui2.ConnectivityUtils
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.NetworkMonitor

class BoostStartLog(
    gid: String,
    source: String,
    freeType: Boolean,
) : BaseLog("ACC_START", JsonObject().also { params ->
    params.addProperty("gid", gid)
    params.addProperty("network_type", ConnectivityUtils.getActiveNetworkType())
    params.addProperty("enable_dual_channel", MultiTunnelBoost.isMultiTunnelActive(gid))
    params.addProperty("wifi_enable", NetworkMonitor.lastConnected)
    params.addProperty(
        "cellular_enable",
        NetworkUtils.isMobileDataEnabled(AppContextHolder.getContext())
    )
    params.addProperty("source", source)
    /**
     * The flag is sent as 1 or 0 rather than as a boolean.
     */
    params.addProperty("free_type", if (freeType) 1 else 0)
}) {
    companion object {
        @JvmStatic
        fun fromType(gid: String, type: Int, freeType: Boolean): BoostStartLog {
            val source = boostTypeToBoostSource(type)
            return BoostStartLog(gid, source, freeType)
        }
    }
}
