/*
 * Decides whether the vending app's traffic should be blocked. refreshVendingInfo loads its
 * PackageInfo only when the current boost rules enable vendingBackgroundBoost, and the other
 * checks do nothing until that info is present. setGooglePlayActive and the foreground probe in
 * shouldBlockApplication set the flags that lead to a block, and resetVendingState clears all
 * three fields.
 */
package com.sybetro.utils

import android.content.pm.PackageInfo
import com.sybetro.core.DividerConfig
import com.sybetro.Utils
import com.sybetro.model.GameId
import com.sybetro.model.UidCacheEntry
import app.log.Logger2
import app.vpn.route.RouteManager

object VendingAppState {
    private var googlePlayActive = false
    /**
     * Once set it stays true until resetVendingState, so later calls keep blocking while the rules
     * still enable vendingBackgroundBoost.
     */
    private var vendingTurnToForeground = false
    private var vendingAppInfo: PackageInfo? = null

    fun checkSensitive() = vendingTurnToForeground

    fun isVending(uid: Int) =
        vendingAppInfo?.takeIf { it.applicationInfo?.uid == uid} != null

    fun refreshVendingInfo() {
        vendingAppInfo =
            RouteManager.instance?.boostProxy?.boostRules?.let {
            if(it.vendingBackgroundBoost) Utils.getVendingPackageInfo() else null
        }
    }

    fun requireCheckGPState() = vendingAppInfo != null

    fun resetVendingState() {
        googlePlayActive = false
        vendingTurnToForeground = false
        vendingAppInfo = null
    }

    fun setGooglePlayActive(value: Boolean) {
        googlePlayActive = value
    }
    /**
     * The passed entry is not read; the result rests on the stored info, the rules and the two
     * flags. Example: rules enabled, the app seen in the foreground once and googlePlayActive
     * false make this call and every later call return true.
     */
    fun shouldBlockApplication(uidCacheEntry: UidCacheEntry): Boolean {
        vendingAppInfo?.let {
            val listForeground = mutableListOf<GameId>()
            RouteManager.instance?.boostProxy?.boostRules?.let {
                if(it.vendingBackgroundBoost) listForeground += it.gid
            }
            if(listForeground.isNotEmpty()) {
                if(DividerConfig.boostGlobalConfig.isAppForeground.invoke(it.packageName, listForeground)) {
                    Logger2.log("CORE", "block application :${it.packageName} ${it.applicationInfo.uid}")
                    vendingTurnToForeground = true
                }
            }
            if(googlePlayActive) {
                Logger2.log("CORE", "block application due to active:${it.packageName}, ${it.applicationInfo.uid}")
                return true
            }
            if(vendingTurnToForeground && listForeground.isNotEmpty()) {
                Logger2.log("CORE", "block application due to foreground:${it.packageName}, ${it.applicationInfo.uid}")
                return true
            }
        }
        return false
    }
}
