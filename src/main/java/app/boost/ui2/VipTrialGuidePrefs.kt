/*
 * Holds the counters, flags and history that VipTrialGuideHelper reads to gate the guide, and
 * loads and saves them through VipTrialGuidePrefsStore. Each load builds a fresh object, so a
 * change persists only once it is passed to save. Three fields can be written only inside the
 * class, and two of them only through the mutators.
 */
package app.boost.ui2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import common.DebugDump

/**
 * Guide state stored as one JSON string in AppPreferences.prefs. The serialized names below must stay
 * stable, or saved state is lost on the next load.
 */
class VipTrialGuidePrefs {

    // ---------- 持久化属性 ----------
    @Expose
    @SerializedName("latest_acc_ping")
    var latestAccPing: Int = 0

    @Expose
    @SerializedName("latest_show_guide_millis")
    var latestShowGuideMillis: Long = 0L

    @Expose
    @SerializedName("not_show_guide_acc_count")
    var notShowGuideAccCount: Int = 0
        private set

    @Expose
    @SerializedName("latest_acc_show_guide")
    var isLatestAccShowGuide: Boolean = false
        private set

    @Expose
    @SerializedName("acc_network_type_history")
    var accNetworkTypeHistory: String = ""
        private set

    // ---------- 操作方法 ----------
    fun markLatestAccShowGuide() {
        isLatestAccShowGuide = true
    }

    /**
     * Zeroing the count removes the skip-count bypass until the stored count again exceeds
     * alertDayCount.
     */
    fun resetNotShowGuideAccCount() {
        notShowGuideAccCount = 0
    }

    // ---------- equals / hashCode / toString ----------
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipTrialGuidePrefs) return false
        return latestAccPing == other.latestAccPing &&
                latestShowGuideMillis == other.latestShowGuideMillis &&
                notShowGuideAccCount == other.notShowGuideAccCount &&
                isLatestAccShowGuide == other.isLatestAccShowGuide &&
                accNetworkTypeHistory == other.accNetworkTypeHistory
    }

    /**
     * Combines the same five fields that equals compares, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = latestAccPing
        result = 31 * result + latestShowGuideMillis.hashCode()
        result = 31 * result + notShowGuideAccCount
        result = 31 * result + isLatestAccShowGuide.hashCode()
        result = 31 * result + accNetworkTypeHistory.hashCode()
        return result
    }

    /**
     * accNetworkTypeHistory is left out of this text, so VipTrialGuideHelper's skip logs do not
     * show it.
     */
    override fun toString(): String =
        buildString {
            append("VipTrialUserGuideDCPrefs(")
            append("latestAccPing=$latestAccPing, ")
            append("latestShowGuideMillis=$latestShowGuideMillis, ")
            append("notShowGuideAccCount=$notShowGuideAccCount, ")
            append("latestAccShowGuide=$isLatestAccShowGuide")
            append(')')
        }

    // ---------- 持久化存取 ----------
    object VipTrialGuidePrefsStore {
        /**
         * Renaming this key loses the saved state, just as changing a serialized name does.
         */
        private const val PREFS_KEY = "vip_trial_user_guide_dc_prefs"

        @JvmStatic
        fun load(): VipTrialGuidePrefs {
            val json = AppPreferences.prefs.getString(PREFS_KEY, "") ?: ""
            // A fresh default object is returned when fromJson gives null.
            return DebugDump().fromJson(VipTrialGuidePrefs::class.java, json)
                ?: VipTrialGuidePrefs()
        }

        @JvmStatic
        fun save(prefs: VipTrialGuidePrefs) {
            // apply writes to disk in the background, but SharedPreferences updates its in-memory
            // copy at once, so a load right after sees the saved state.
            AppPreferences.prefs.edit().putString(PREFS_KEY, DebugDump().dump(prefs)).apply()
        }
    }
}
