/*
 * Records screen broadcasts in shared preferences: screen on or off stores a state-and-time
 * string, screen off also sets the locked flag, and user present clears it.
 */
package com.melviza.booster.core

import app.boost.ui2.AppSessionStore
import app.log.Logger2 as Log2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 监听屏幕开关与锁定状态
 */
class ScreenStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (Intent.ACTION_SCREEN_ON == intent.action){
            // The stored value joins the state and epoch milliseconds with an underscore, so a
            // reader can split the state from the time.
            val stamp = "true_" + System.currentTimeMillis()
            AppSessionStore.getPreferences().edit().putString("aer_screen_state_time",stamp).apply()
            Log2.info("UI", "device screen is turned on")
        }else if (Intent.ACTION_SCREEN_OFF == intent.action){
            val stamp = "false_" + System.currentTimeMillis()
            AppSessionStore.getPreferences().edit().putString("aer_screen_state_time",stamp).apply()
            AppSessionStore.getPreferences().edit().putBoolean("aer_screen_locked",true).apply()
            Log2.info("UI", "device screen is turned off")
        }else if (Intent.ACTION_USER_PRESENT == intent.action){
            AppSessionStore.getPreferences().edit().putBoolean("aer_screen_locked",false).apply()
            Log2.info("UI", "device screen unlocked")
        }
    }
}
