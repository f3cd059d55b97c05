/*
 * Configures automatic selection of the game regions with the best network. mode names the ranking
 * method, topN how many regions to keep, and the lists hold candidate regions, IPs, fallbacks and
 * nested ban-list configs. Gson fills the fields from JSON, and isValid then rejects unusable
 * settings. The Parcelable methods flatten the whole tree, including each BanListExtraConfig, so
 * the config can be passed between components.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import common.DebugDump
import validation.Validatable

import android.os.Parcel
import android.os.Parcelable

/**
 * The ways of finding the best regions: "ping" pings allGameIps and ranks the regions by RTT.
 */
internal val SUPPORTED_MODES = setOf("ping")

/**
 * 自动从所有游戏区中找出网络最好的区并锁定
 */
data class AutoRegionLockConfig(
    /**
     * 找到网络最好的区的方式
     * [SUPPORTED_MODES]
     */
    @Expose @SerializedName("mode")
    var mode: String,

    /**
     * 找到网络最好的 N 个区
     */
    @Expose @SerializedName("topN")
    var topN: Int = 1,

    @Expose @SerializedName("ping_after")
    var pingAfter: Float = 10f,

    /**
     * 统计时长
     */
    @Expose @SerializedName("ping_duration")
    var pingDuration: Float = 1f,

    @Expose @SerializedName("all_game_regions")
    var allGameRegions: ArrayList<String> = ArrayList(),

    @Expose @SerializedName("all_game_ips")
    var allGameIps: ArrayList<String> = ArrayList(),

    /**
     * 如果所有的 region ping 失败，则使用此处的 region
     */
    @Expose @SerializedName("fallback_regions")
    var fallbackRegions: List<String> = ArrayList(),

    @Expose @SerializedName("ban_list_extra_config_list")
    var banListExtraConfigList: ArrayList<BanListExtraConfig> = ArrayList(),
) : Validatable, Parcelable {


    // Accepts only a supported mode, a topN of at least 1, a non-empty allGameRegions list,
    // non-negative timings, and nested configs that are each valid. allGameIps and fallbackRegions
    // are not checked, so empty lists pass.
    override fun isValid(): Boolean {
        if (!SUPPORTED_MODES.contains(mode)) {
            return false
        }

        if (topN <= 0) {
            return false
        }

        if (allGameRegions.size == 0) {
            return false
        }

        // Zero is allowed for both timings; only negative values fail.
        if (pingAfter < 0 || pingDuration < 0) {
            return false
        }

        for (it in banListExtraConfigList) {
            if (!it.isValid()) return false
        }

        return true
    }

    override fun toString(): String {
        return DebugDump().dump(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Field order here is the wire format, and createFromParcel reads in exactly this order, so
    // adding or reordering a field must change both sides. The nested list is written as a count
    // followed by each element.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.mode)
        dest.writeInt(this.topN)
        dest.writeFloat(this.pingAfter)
        dest.writeFloat(this.pingDuration)
        dest.writeStringList(this.allGameRegions)
        dest.writeStringList(this.allGameIps)
        dest.writeStringList(this.fallbackRegions)

        dest.writeInt(this.banListExtraConfigList.size)
        for (it in this.banListExtraConfigList) {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<AutoRegionLockConfig> {
        override fun createFromParcel(parcel: Parcel): AutoRegionLockConfig {
            val mode = parcel.readString()!!
            val topN = parcel.readInt()
            val pingAfter = parcel.readFloat()
            val pingDuration = parcel.readFloat()
            val allGameRegions = parcel.createStringArrayList()!!
            val allGameIps = parcel.createStringArrayList()!!
            val fallbackRegions = parcel.createStringArrayList()!!

            // The count written before the elements drives the loop. With a count of 0 the range
            // 1..0 is empty and nothing is read, while a count of 3 reads three consecutive
            // BanListExtraConfig records.
            val bandListExtraConfigListSize = parcel.readInt()
            val banListExtraConfigList = ArrayList<BanListExtraConfig>(bandListExtraConfigListSize)

            for (i in 1..bandListExtraConfigListSize) {
                banListExtraConfigList.add(
                    BanListExtraConfig.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }


            return AutoRegionLockConfig(
                mode,
                topN,
                pingAfter,
                pingDuration,
                allGameRegions,
                allGameIps,
                fallbackRegions,
                banListExtraConfigList
            )
        }

        override fun newArray(size: Int): Array<AutoRegionLockConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoRegionLockConfig> = Creator()
    }

}
