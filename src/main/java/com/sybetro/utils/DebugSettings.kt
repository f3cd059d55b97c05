/*
 * Holds debug-only overrides for timing values, forced errors and forced failure flags, kept in
 * the SharedPreferences exposed by BasePreferences.instance. Each setter and getter first checks
 * DividerConfig.boostGlobalConfig.isRelease. In release builds, setters do nothing and getters
 * return the caller's default, -1 or false, so any stored value is ignored. Otherwise, a setter
 * writes the key when the value is positive or true and removes it when not. A getter reads the
 * key and falls back to its default when the key is absent.
 */
package com.sybetro.utils

import android.content.SharedPreferences
import com.sybetro.core.DividerConfig
import com.sybetro.process.preferences.BasePreferences

object DebugSettings {
    /**
     * The cast runs on first use rather than when the object is created, so a
     * BasePreferences.instance that is not a SharedPreferences throws ClassCastException at that
     * first call.
     */
    private val prefDelegate by lazy {
        BasePreferences.instance as SharedPreferences
    }
    /**
     * Every setter and getter below reads through this getter, so they all share the same lazily
     * cast instance.
     */
    private val pref: SharedPreferences
        get() {
            return prefDelegate
        }

    @JvmStatic
    fun setTProxyRTT(value: Int) {
        // Setters return before touching storage in release builds, so values saved in a debug
        // build stay on disk but are never read, because the getters make the same check.
        if (DividerConfig.boostGlobalConfig.isRelease) return
        // Zero or a negative value clears the override instead of storing it. For example,
        // setTProxyRTT(0) removes the key, and getTProxyRTT(150) then returns 150.
        if (value > 0) {
            // apply() writes to disk in the background, but the in-memory value is updated at
            // once, so a getter called right after sees it.
            pref.edit().putInt("TPROXY_RTT", value).apply()
        } else {
            pref.edit().remove("TPROXY_RTT").apply()
        }
    }

    @JvmStatic
    fun setSProxyRTT(value: Int) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value > 0) {
            pref.edit().putInt("SPROXY_RTT", value).apply()
        } else {
            pref.edit().remove("SPROXY_RTT").apply()
        }
    }

    @JvmStatic
    fun getTProxyRTT(value: Int): Int {
        if (DividerConfig.boostGlobalConfig.isRelease) return value
        // The caller's argument is both the release-build result and the fallback when no override
        // is stored.
        return pref.getInt("TPROXY_RTT", value)
    }

    @JvmStatic
    fun getSProxyRTT(value: Int): Int {
        if (DividerConfig.boostGlobalConfig.isRelease) return value
        return pref.getInt("SPROXY_RTT", value)
    }

    @JvmStatic
    fun setMainLinkLoginTimeout(timeout: Long) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        // The timeout must be greater than zero to be stored; 0 or a negative value removes the
        // key, so getMainLinkLoginTimeout returns its def argument.
        if (timeout > 0) {
            pref.edit().putLong("MAIN_LINK_LOGIN_TIMEOUT", timeout).apply()
        } else {
            pref.edit().remove("MAIN_LINK_LOGIN_TIMEOUT").apply()
        }
    }

    @JvmStatic
    fun getMainLinkLoginTimeout(def: Long): Long {
        if (DividerConfig.boostGlobalConfig.isRelease) return def
        return pref.getLong("MAIN_LINK_LOGIN_TIMEOUT", def)
    }

    @JvmStatic
    fun setForceMainLinkError(code: Int) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        // Only positive codes are stored, so the getter's -1 can never clash with a saved code.
        if (code > 0) {
            pref.edit().putInt("FORCE_MAIN_LINK_ERROR", code).apply()
        } else {
            pref.edit().remove("FORCE_MAIN_LINK_ERROR").apply()
        }
    }

    @JvmStatic
    fun forceMainLinkError(): Int {
        // A result of -1 means no forced error, both in release builds and when the key is absent.
        if (DividerConfig.boostGlobalConfig.isRelease) return -1
        return pref.getInt("FORCE_MAIN_LINK_ERROR", -1)
    }

    @JvmStatic
    fun setVpnBuildDelay(value: Int) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value > 0) {
            pref.edit().putInt("VPN_BUILD_DELAY", value).apply()
        } else {
            pref.edit().remove("VPN_BUILD_DELAY").apply()
        }
    }

    @JvmStatic
    fun getVpnBuildDelay(value: Int): Int {
        if (DividerConfig.boostGlobalConfig.isRelease) return value
        return pref.getInt("VPN_BUILD_DELAY", value)
    }

    @JvmStatic
    fun disableMainLinkSocketBind(disable: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        // Boolean flags are written only when true, and false removes the key. A removed key reads
        // back as false, the same as the getters' default.
        if (disable) {
            pref.edit().putBoolean("DISABLE_MAIN_LINK_BIND", true).apply()
        } else {
            pref.edit().remove("DISABLE_MAIN_LINK_BIND").apply()
        }
    }

    @JvmStatic
    fun mainLinkSocketBindDisabled(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("DISABLE_MAIN_LINK_BIND", false)
    }

    @JvmStatic
    fun setForceMainLinkReturnError5(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            // The value is always true on this branch, so this stores the same thing as the other
            // flag setters.
            pref.edit().putBoolean("FORCE_MAIN_LINK_ERROR_5", value).apply()
        } else {
            pref.edit().remove("FORCE_MAIN_LINK_ERROR_5").apply()
        }
    }

    @JvmStatic
    fun forceMainLinkReturnError5(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_MAIN_LINK_ERROR_5", false)
    }

    @JvmStatic
    fun isForceSmartBoostV1(): Boolean {
        // Reads as false unless setForceSmartBoostV1(true) ran in a non-release build.
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_SMART_BOOST_V1", false)
    }

    @JvmStatic
    fun setForceSmartBoostV1(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_SMART_BOOST_V1", true).apply()
        } else {
            pref.edit().remove("FORCE_SMART_BOOST_V1").apply()
        }
    }

    /**
     * With this debug switch, IPv6 counts as better wherever it is available at all.
     */
    @JvmStatic
    fun isForceV6Better(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_V6_BETTER", false)
    }

    @JvmStatic
    fun isForceSmartBoostV2(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_SMART_BOOST_V2", false)
    }

    @JvmStatic
    fun setForceSmartBoostV2(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_SMART_BOOST_V2", true).apply()
        } else {
            pref.edit().remove("FORCE_SMART_BOOST_V2").apply()
        }
    }

    @JvmStatic
    fun setForceMiui9VpnFailedResultFalse(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            // The stored key is FORCE_MIUI_VPN_FAILED, which differs from the method name, so
            // searches for this flag should use the key string.
            pref.edit().putBoolean("FORCE_MIUI_VPN_FAILED", true).apply()
        } else {
            pref.edit().remove("FORCE_MIUI_VPN_FAILED").apply()
        }

    }

    @JvmStatic
    fun forceMiui9VpnFailedResultFalse(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_MIUI_VPN_FAILED", false)
    }

    @JvmStatic
    fun setForceVpnEstablishResultFalse(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_VPN_ESTABLISH_FAILED", true).apply()
        } else {
            pref.edit().remove("FORCE_VPN_ESTABLISH_FAILED").apply()
        }
    }

    @JvmStatic
    fun forceVpnEstablishResultFalse(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_VPN_ESTABLISH_FAILED", false)
    }

    @JvmStatic
    fun setForceDividerRunningResultFalse(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_DIVIDER_RUNNING_FAILED", true).apply()
        } else {
            pref.edit().remove("FORCE_DIVIDER_RUNNING_FAILED").apply()
        }
    }

    @JvmStatic
    fun forceDividerRunningResultFalse(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_DIVIDER_RUNNING_FAILED", false)
    }

    @JvmStatic
    fun setForceMultiTunnelFailed(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_MULTI_TUNNEL_FAILED", value).apply()
        } else {
            pref.edit().remove("FORCE_MULTI_TUNNEL_FAILED").apply()
        }
    }

    @JvmStatic
    fun forceMultiTunnelFailed(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_MULTI_TUNNEL_FAILED", false)
    }

    @JvmStatic
    fun setForceMainLinkNoTLSLoginFailed(value: Boolean) {
        if (DividerConfig.boostGlobalConfig.isRelease) return
        if (value) {
            pref.edit().putBoolean("FORCE_MAIN_LINK_NO_TLS_LOGIN_FAILED", true).apply()
        } else {
            pref.edit().remove("FORCE_MAIN_LINK_NO_TLS_LOGIN_FAILED").apply()
        }
    }

    @JvmStatic
    fun forceMainLinkNoTLSLoginFailed(): Boolean {
        if (DividerConfig.boostGlobalConfig.isRelease) return false
        return pref.getBoolean("FORCE_MAIN_LINK_NO_TLS_LOGIN_FAILED", false)
    }

}
