/*
 * Runs just before a boost starts. It logs the game and network state, makes sure the multi-path
 * IP data is cached (downloading it if needed), and switches multi-path acceleration off in the
 * response when that data cannot be had. It then posts a TaskRunnable carrying the updated
 * response to MainHandler. The download is synchronous on whichever thread invokes this.
 */
package app.boost.ui

import app.log.Logger2
import app.net2.IpDataDownloader
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.boost.ui2.ConnectivityUtils
import app.boost.ui2.MainHandler
import app.boost.ui2.MultiTunnelBoost
import com.sybetro.utils.IPDataCache
import com.melviza.booster.model.error.TaskRunnable
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.response.AccResponse
import java.io.IOException

class StartBoostAction(val resp: AccResponse, val fragment: BoostFragment) : Function0<Unit> {


    override fun invoke() {
        val clientDualChannel = MultiTunnelBoost.isMultiTunnelEnabled()
        // Any value other than "off", including null, counts as server dual channel on.
        val serverDualChannel = resp.dualChannel != "off"
        val wifiConnected = NetworkUtils.isWifiConnected(AppContextHolder.getAppContext())
        // With no network the cellular field is logged as the string "false".
        val cellularNetType = if (NetworkUtils.isNetworkAvailable(AppContextHolder.getAppContext())) {
            ConnectivityUtils.getMobileNetworkType()
        } else {
            "false"
        }
        Logger2.info(
                "BOOST",
                "start boost, current network info：" + fragment.game.name
                        + '(' + fragment.game.gid + "), client dual channel: "
                        + clientDualChannel + ", login server dual channel: "
                        + serverDualChannel + ", Wi-Fi:" + wifiConnected + ", Cellular:" + cellularNetType
        )
        val tproxyConfig = resp.multiPathConfig
        if (tproxyConfig != null && tproxyConfig.enableCache) {
            Logger2.debug(
                    "BOOST",
                    "tproxy cache enabled"
            )
        }
        var multipathLoaded: Boolean
        if (resp.enableMultiPathAcc) {
            val multipathFile = resp.multiPathFile
            if (multipathFile == null) {
                Logger2.warn("ACC", "Multi-path acceleration is enabled, but the multi-path file is not delivered.")
                // Clearing the flag on the response itself means the TaskRunnable posted below
                // sees multi-path turned off.
                resp.enableMultiPathAcc = false
            } else {
                if (IPDataCache.hasCache(multipathFile)) {
                    Logger2.info(
                            "BOOST",
                            "Multi-path IPData already cached"
                    )
                    multipathLoaded = true
                } else {
                    Logger2.info(
                            "BOOST",
                            "Multi-path IPData is not cached and starts downloading"
                    )
                    // Only IOException is turned into false. Any other exception from the download
                    // propagates out of invoke.
                    multipathLoaded = try {
                        IpDataDownloader(this.resp.multiPathFile!!).downloadToCache(this.resp.multiPathFile!!.link, true)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        false
                    }
                    if (!multipathLoaded) {
                        saveOthersLog("ACC_IP_DATA_ERROR", Pair("gid", fragment.game.gid), Pair("name", resp.multiPathFile!!.name), Pair("link", resp.multiPathFile!!.link), Pair("reason", 0))
                    }
                }
                // After this, enableMultiPathAcc is true only if the IP data is cached or was just
                // downloaded.
                this.resp.enableMultiPathAcc = multipathLoaded
                if (!multipathLoaded) {
                    Logger2.debug(
                            "BOOST",
                            "Failed to fetch IP data, turn off multi-line acceleration"
                    )
                }
            }
        }
        // A zero delay still queues the task behind messages already waiting on the handler.
        MainHandler.postDelayed(TaskRunnable(2, fragment, resp), 0L)
    }

}
