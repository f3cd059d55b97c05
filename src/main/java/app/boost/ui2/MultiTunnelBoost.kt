/*
 * Stores the dual-channel switch in preferences at two levels, one global flag and one per-game
 * free flag, each with the time it was last written, and decides from them whether dual channel is
 * active for a game. Setters tell BoostKit only when a flag actually flips, then persist the flag
 * and its timestamp.
 */
package app.boost.ui2

import androidx.core.content.edit
import com.sybetro.BoostKit

object MultiTunnelBoost {
    /**
     * Dual channel switches live in the app's session preferences.
     */
    private val pref get() = AppSessionStore.getPreferences()

    fun isFreeMultiTunnelEnabled(gid: String?) = gid?.let { pref.getBoolean("free_multi_tunnel_boost_enable_%s".format(it), false) } ?: false
    @JvmStatic
    fun isMultiTunnelEnabled() = pref.getBoolean("multi_tunnel_boost_enable", false)
    /**
     * A positive global time, or no per-game time (-1), means the global flag decides; otherwise
     * the per-game flag does. E.g. global time never written and per-game time written: the
     * per-game flag is returned.
     */
    fun isFreeTrialActive(gid: String): Boolean {
        val time = pref.getLong("multi_tunnel_boost_enable_time", -1)
        val timeForGame = pref.getLong("free_multi_tunnel_boost_enable_time_%s".format(gid), -1)
        return if (time > 0 || timeForGame == -1L) isMultiTunnelEnabled()
        else isFreeMultiTunnelEnabled(gid)
    }

    var newUserBoostFlow = "newuser_boost_flow0"

    @JvmStatic
    fun isMultiTunnelActive(gid: String?): Boolean {
        // A null gid falls back to the game now boosting; VIP users go through isFreeTrialActive,
        // while others need the free flag and an active boost of that game.
        val g = gid ?: BoostManager.getBoostingGid()
        return if (g != null) {
            when {
                UserInfoManager.getUserInfo()?.isVipUser == true -> isFreeTrialActive(g)

                isFreeMultiTunnelEnabled(g) -> BoostManager.isBoosting(g)

                else -> false
            }
        } else false
    }

    @JvmStatic
    fun setMultiTunnelEnabled(value: Boolean, shouldSetManuallyOperatedDoubleAssurance: Boolean) {
        if (isMultiTunnelEnabled() != value) {
            BoostKit.onDualChannelStateChanged(value)
        }
        pref.edit {
            putBoolean("multi_tunnel_boost_enable", value)
            putLong("multi_tunnel_boost_enable_time", System.currentTimeMillis())
            if (shouldSetManuallyOperatedDoubleAssurance) {
                putBoolean("manually_operated_double_assurance", true)
            }
        }
    }

    fun setFreeMultiTunnelEnabled(gid: String, value: Boolean) {
        val key = "free_multi_tunnel_boost_enable_%s".format(gid)
        val key1 = "free_multi_tunnel_boost_enable_time_%s".format(gid)
        if (isFreeMultiTunnelEnabled(gid) != value) {
            BoostKit.onDualChannelStateChanged(value)
        }
        pref.edit { putBoolean(key, value) }
        pref.edit { putLong(key1, System.currentTimeMillis()) }
    }

}
