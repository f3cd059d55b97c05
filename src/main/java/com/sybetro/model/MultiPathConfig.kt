/*
 * Holds multipath routing settings that Gson reads and writes through the exposed, renamed fields,
 * and that Android passes between components as a Parcelable. isValid fills in defaults for
 * non-positive p2p and cache values before it checks the nested whitelists and traffic rule, so
 * calling it can change the object. toTProxyTrafficIdentifyRule turns the traffic rule and the UDP
 * port ranges into a builder-made DSL message. writeToParcel and Creator must keep exactly the
 * same field order.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.sybetro.vpn.DSL

import ig.GsonHelper
import validation.Validatable

/**
 * The three p2p parameters have no defaults, so every constructor call must pass them, including
 * Creator's. Creator passes all fourteen arguments by position, in declaration order.
 */
data class MultiPathConfig(
    @Expose @SerializedName("udp_whitelist")
    var udpWhiteList: MultiPathWhiteList? = null,  // UDP协议哪些网络走多路的白名单
    @Expose @SerializedName("tcp_whitelist")
    var tcpWhiteList: MultiPathWhiteList? = null,  // 哪些网络不走直连，只走多路径
    @Expose @SerializedName("use_sproxy_if_better")
    var useSproxyIfBetter: Boolean = false,
    @Expose @SerializedName("enable_direct")
    var enableDirect: Boolean = false,  // 是否启用直连
    @Expose @SerializedName("direct_threshold")
    var directThreshold: Int = Int.MAX_VALUE,  // 当所有安全链路延迟超过此时，启动直连
    @Expose @SerializedName("split_channel")
    var splitChannel: Boolean = false,

    @Expose @SerializedName("traffic_identify_rule")
    var trafficIdentifyRule: MultiPathTrafficIdentifyRule? = null,

    @Expose @SerializedName("p2p_multipath")
    var p2pEnabled: Boolean,  // p2p多路径

    @Expose @SerializedName("p2p_max_retries")
    var p2pMaxRetries: Int,    // 最大重试次数
    @Expose @SerializedName("p2p_timeout")
    var p2pTimeout: Float,     // 超时时间

    // 多入口、大小缓存
    @Expose @SerializedName("enable_multi_ingress")
    var enableMultiIngress: Boolean = false,

    @Expose @SerializedName("enable_cache")
    var enableCache: Boolean = false,
    @Expose @SerializedName("cache_size")
    var cacheSize: Long = 1024000,
    @Expose @SerializedName("cache_time")
    var cacheTime: Long = 1000

) : Parcelable, Validatable {

    /**
     * Repairs values in place before checking. With p2p on, a retry count of 0 becomes 3 and a
     * timeout of -1.5 becomes 3.0. With cache on, a non-positive size or time goes back to its
     * declared default. Settings for a feature that is turned off stay as given.
     */
    override fun isValid(): Boolean {
        if (this.p2pEnabled) {
            if (this.p2pMaxRetries <= 0) {
                p2pMaxRetries = 3
            }

            if (this.p2pTimeout <= 0) {
                p2pTimeout = 3.0f
            }
        }
        if (this.enableCache) {
            if (this.cacheSize <= 0) {
                this.cacheSize = 1024000L
            }

            if (this.cacheTime <= 0) {
                this.cacheTime = 1000L
            }
        }

        // A null nested object counts as valid, because null?.isValid() is null and null != false
        // is true. Only an explicit false from a whitelist or rule that is present fails the
        // config.
        return (udpWhiteList?.isValid() != false) &&
                (tcpWhiteList?.isValid() != false) &&
                (trafficIdentifyRule?.isValid() != false)
    }

    override fun toString(): String {
        return GsonHelper().dump(this)
    }

    /**
     * Computed again on each read from the whitelist. With no whitelist a fresh empty list is
     * returned, never null.
     */
    val udpPortRanges: ArrayList<List<Int>> get() = udpWhiteList?.getPortRanges() ?: ArrayList()

    val tcpPortRanges: ArrayList<List<Int>> get() = tcpWhiteList?.getPortRanges() ?: ArrayList()

    /**
     * Returns null when no traffic rule is set. Otherwise each UDP port range list becomes one
     * PortRange whose edges are that list's values. The rule's interval, bytes, packets and
     * combine are then copied onto the built message.
     */
    fun toTProxyTrafficIdentifyRule(): DSL.TProxyTrafficIdentifyRule? {
        return trafficIdentifyRule
            ?.let {
                val ruleBuilder = DSL.TProxyTrafficIdentifyRule.newBuilder()
                udpPortRanges.forEach {
                    ruleBuilder.addPortRanges(
                        DSL.TProxyTrafficIdentifyRule.PortRange.newBuilder().addAllEdge(it).build()
                    )
                }
                ruleBuilder.setInterval(it.interval)
                    .setBytes(it.bytes)
                    .setPackets(it.packets)
                    .setCombine(it.combine)
                    .build()
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable child is written after a presence int: 0 for null, or 1 followed by the
     * child's own data. Booleans are written as 1 or 0. The order here must match createFromParcel
     * read for read, or every later field is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (udpWhiteList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            udpWhiteList!!.writeToParcel(parcel, flags)
        }
        if (tcpWhiteList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tcpWhiteList!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (useSproxyIfBetter) 1 else 0)
        parcel.writeInt(if (enableDirect) 1 else 0)
        parcel.writeInt(directThreshold)
        parcel.writeInt(if (splitChannel) 1 else 0)
        if (trafficIdentifyRule == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            trafficIdentifyRule!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (p2pEnabled) 1 else 0)
        parcel.writeInt(p2pMaxRetries)
        parcel.writeFloat(p2pTimeout)
        parcel.writeInt(if (enableMultiIngress) 1 else 0)
        parcel.writeInt(if (enableCache) 1 else 0)
        parcel.writeLong(cacheSize)
        parcel.writeLong(cacheTime)
    }

    class Creator : Parcelable.Creator<MultiPathConfig> {
        /**
         * Reads in constructor parameter order, which is the write order above. A presence int of
         * 0 yields null without reading any child data.
         */
        override fun createFromParcel(parcel: Parcel): MultiPathConfig {
            return MultiPathConfig(
                if (parcel.readInt() == 0) null else MultiPathWhiteList.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MultiPathWhiteList.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MultiPathTrafficIdentifyRule.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MultiPathConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPathConfig> = Creator()
    }
}
