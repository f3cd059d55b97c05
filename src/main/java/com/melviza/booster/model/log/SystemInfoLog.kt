/*
 * Builds a SYSTEM_INFO log whose JSON parameters are gathered once, while the object is
 * constructed, because the whole snapshot is computed in the argument passed to BaseLog. Each
 * reading is added in turn to the same JsonObject: memory, battery, operator name, storage, Wi-Fi
 * level, network type, chipset, night mode and the stored game ids. Memory, storage and Wi-Fi each
 * keep a fallback string or number when their lookup fails, so a failed reading is still reported
 * rather than left out.
 */
package com.melviza.booster.model.log

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.net.wifi.WifiManager
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import com.melviza.booster.database.AppDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.system.AppContextHolder
import app.boost.ui2.ConnectivityUtils
import app.boost.ui2.FeedbackReporter

class SystemInfoLog : BaseLog("SYSTEM_INFO", JsonObject().also { params ->
    val context = AppContextHolder.getContext()
    /**
     * Reported as available/total bytes, e.g. "1500000000/4000000000"; the placeholder stays if
     * the service lookup or cast throws.
     */
    var memoryInfo = "unknown/unknown"
    try {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfoObject = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfoObject)
        memoryInfo = memoryInfoObject.availMem.toString() + "/"
        memoryInfo += memoryInfoObject.totalMem.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        FeedbackReporter.report(e)
    }
    params.addProperty("memory_info", memoryInfo)
    params.addProperty("battery_info", ConnectivityUtils.getBatteryLevel())
    val systemService =
        AppContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    var isp = "unknown"
    if (systemService != null) {
        // A null operator name keeps "unknown", as does a missing telephony service.
        isp = systemService.networkOperatorName ?: isp
    }
    params.addProperty("ISP", isp)
    /**
     * "0/0" stays when storage is not emulated or the directory is absent, while "-1/-1" marks a
     * thrown error, so the two cases can be told apart.
     */
    var storageInfo = "0/0"
    try {
        if (Environment.isExternalStorageEmulated()) {
            val file = Environment.getExternalStorageDirectory()
            if (file != null && file.exists()) {
                val statFs = StatFs(file.absolutePath)
                // Free and total bytes are block size times block count, e.g. 4096-byte blocks
                // with 250000 free give 1024000000.
                storageInfo =
                    (statFs.blockSizeLong * statFs.availableBlocksLong).toString() + "/" + (statFs.blockSizeLong * statFs.blockCountLong).toString()
            }
        }
    } catch (th: Throwable) {
        th.printStackTrace()
        FeedbackReporter.report(th)
        storageInfo = "-1/-1"
    }
    params.addProperty("storage_info", storageInfo)
    // 2. wifi信号强度
    val wifiManager =
        AppContextHolder.getContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
    var signalStrength = -1
    if (wifiManager != null) {
        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo != null) {
            try {
                // Maps the RSSI onto 100 levels, giving 0 to 99; -1 remains when there is no
                // manager, no connection info, or this call throws the caught index error.
                signalStrength = WifiManager.calculateSignalLevel(wifiInfo.rssi, 100)
            } catch (th: ArrayIndexOutOfBoundsException) {
                th.printStackTrace()
            }
        }
    }
    params.addProperty(
        "wifi_signal_strength",
        signalStrength
    )
    // 3. 网络类型
    val activeNetworkType = ConnectivityUtils.getActiveNetworkType()
    params.addProperty("network", activeNetworkType)
    // 4. 芯片组
    params.addProperty("chipset", chipsetName())
    // 6. 外观
    val currentNightMode =
        AppContextHolder.getContext().resources.configuration.uiMode and UI_MODE_NIGHT_MASK
    /**
     * Only the night bits of uiMode are compared, and any value other than NO or YES reports
     * "undefined".
     */
    params.addProperty(
        "appearance",
        if (currentNightMode == UI_MODE_NIGHT_NO) "light" else if (currentNightMode == UI_MODE_NIGHT_YES) "dark" else "undefined"
    )
    // 7. 游戏列表
    val installedGames = AppDatabase.getInstance().gameDao().allGames
    val array = JsonArray()
    /**
     * Each stored game's gid is added in the order the DAO returns them; an empty table gives an
     * empty array.
     */
    for (game in installedGames) {
        array.add(game.gid)
    }
    params.add("installed_games", array)
})
