/*
 * Holds echo-delay results for one Acc over both IPv4 and IPv6, for its own network and for the
 * other network ids, and decides from their scores whether IPv6 should be preferred. The own
 * network's pair lives in dualEchoDelay, and its IPv4 half is also handed to the base class as
 * ipDelay. Other networks sit in othersNetworkEchoResults, which init fills with ping-only
 * entries. ip6Available and ip6Better resolve a network id, with 0 meaning the current one, to one
 * of these pairs, and the delay and loss getters pick the IPv6 or IPv4 half through ip6Better.
 * onNetworkLost resets a pair in place, and the Parcelable code writes and reads the fields in one
 * fixed order.
 */
package com.sybetro.task

import android.os.Parcel
import android.os.Parcelable
import com.sybetro.model.Acc
import com.sybetro.utils.DebugSettings
import com.sybetro.utils.MultiTunnelManager
import app.network.NetworkType as NetworkKey
import app.system.AppContextHolder
import app.system.NetworkUtils
import app.log.Logger2
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.math.max

/**
 * The base class receives only the IPv4 half of dualEchoDelay, so inherited logic that reads
 * ipDelay sees IPv4 figures. The map defaults to a new empty HashMap, so each instance owns its
 * own map unless one is passed in.
 */
class Acc6EchoResult(
    @SerializedName("network2")
    @Expose
    private val networkValue: Int,

    @SerializedName("acc2")
    @Expose
    private val accValue: Acc,

    @SerializedName("use_front_delay2")
    @Expose
    private val useFrontDelayValue: Boolean,

    @SerializedName("use_min_delay2")
    @Expose
    private val useMinDelayValue: Boolean,

    @SerializedName("dual_echo_delay")
    @Expose
    val dualEchoDelay: DualEchoDelay,

    @SerializedName("others_network_ip6_result")
    @Expose
    val othersNetworkEchoResults: HashMap<Int, DualEchoDelay> = hashMapOf()
): AccEchoResult(networkValue, accValue, useFrontDelayValue, useMinDelayValue,
    dualEchoDelay.ipDelay), Parcelable
{
    init {
        // Every other network without a result gets an empty one keeping only the ping
        for (v in listOf(2, 1, 3)) {
            // Entries already present, such as those read back from a Parcel, are kept. With own
            // network 2, the loop adds entries for 1 and 3 only.
            if (v != network && !othersNetworkEchoResults.containsKey(v)) {
                // The new entry copies the own network's ping values, not any value measured on
                // network v.
                othersNetworkEchoResults[v] = DualEchoDelay(
                    EchoDelay(dualEchoDelay.ipDelay.ping),
                    EchoDelay(dualEchoDelay.ip6Delay.ping))
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override val network: Int
        get() = networkValue

    override val acc: Acc
        get() = accValue

    override val useFrontDelay: Boolean
        get() = useFrontDelayValue

    override val useMinDelay: Boolean
        get() = useMinDelayValue

    // A network of 0 means the current one: 2 (Wi-Fi) when it is on Wi-Fi, otherwise 1 (mobile). If that
    // check fails, or there is no entry, or the IPv6 score is 0 or less, the result is false.
    override fun ip6Available(network: Int): Boolean {
        // 0 stands for the current network, Wi-Fi or mobile
        val neti = if (network == 0) {
            val supported = try {
                NetworkUtils.isWifi(AppContextHolder.getContext())
            } catch (e: Exception) {
                Logger2.error("CORE", "ip6Available($network) exception: $e")
                return false
            }
            if (supported) {2} else {1}
        } else {network}
        // The own network reads dualEchoDelay and any other id reads the map. For example, network
        // 0 on Wi-Fi with own network 1 reads map entry 2, and a missing entry counts as score 0.
        return ((if (neti == this.network) dualEchoDelay else othersNetworkEchoResults[neti])
            ?.ip6Delay?.score ?: 0) > 0
    }

    override fun ip6Better(network: Int): Boolean {
        // The debug setting skips the score comparison, so any network with a positive IPv6 score
        // counts as better.
        return if (DebugSettings.isForceV6Better()) {
            ip6Available(network)
        } else {
            // Resolves 0 the same way ip6Available does, and a failed Wi-Fi check makes the whole
            // call return false.
            val neti = if (network == 0) {
                val supported = try {
                    NetworkUtils.isWifi(AppContextHolder.getContext())
                } catch (e: Exception) {
                    Logger2.error("CORE", "ip6Available($network) exception: $e")
                    return false
                }
                if (supported) {2} else {1}
            } else {network}
            val dd = (if (neti == this.network) dualEchoDelay else othersNetworkEchoResults[neti])
            // IPv6 wins only with a positive score strictly above IPv4's. IPv6 80 against IPv4 60
            // gives true, 60 against 60 gives false, and a missing entry gives false.
            return ((dd?.ip6Delay?.score ?: 0) > 0 && ((dd?.ip6Delay?.score ?: 0) > (dd?.ipDelay?.score ?: 0)))
        }
    }

    override fun ip6BetterNetworks(): Map<NetworkKey, Boolean> {
        val results = mutableMapOf<NetworkKey, Boolean>()
        // Each key is converted to an int id through MultiTunnelManager.changeFrom before
        // ip6Better looks it up.
        listOf(NetworkKey.WIFI, NetworkKey.MOBILE, NetworkKey.WIFI2).forEach {
            results[it] = ip6Better(MultiTunnelManager.changeFrom(it))
        }
        return results
    }

    override fun maxDelay(): Int {
        // The max, min, average and loss getters all pick the IPv6 half only when ip6Better holds
        // for the own network, so they switch family together and also follow the debug setting.
        return ((if (ip6Better(network)) {dualEchoDelay.ip6Delay} else {dualEchoDelay.ipDelay}).maxDelay)
    }

    override fun minDelay(): Int {
        return ((if (ip6Better(network)) {dualEchoDelay.ip6Delay} else {dualEchoDelay.ipDelay}).minDelay)
    }

    override fun avgDelay(): Int {
        return ((if (ip6Better(network)) {dualEchoDelay.ip6Delay} else {dualEchoDelay.ipDelay}).avgDelay)
    }

    // Returns the IPv6 half whether or not ip6Better holds.
    fun ip6Delay(): EchoDelay {
        return dualEchoDelay.ip6Delay
    }

    override fun lossRate(): Float {
        return ((if (ip6Better(network)) {dualEchoDelay.ip6Delay} else {dualEchoDelay.ipDelay}).lossRate)
    }

    override fun bestDelay(): Int {
        val delayValues = arrayListOf<EchoDelay>()
        // Across all networks and both families, values of 0 or less count as no measurement and
        // are dropped. Each pair gives its smaller value and the smallest of those wins. With
        // useMinDelay, own IPv4 min 30, own IPv6 min 0, and another network at 20 and 25, the
        // result is 20.
        if (useMinDelay) {
            listOf(dualEchoDelay.ipDelay, dualEchoDelay.ip6Delay).filter{it.minDelay > 0}.minByOrNull{it.minDelay}?.also{
                delayValues.add(it)
            }
            for (ipDelays in othersNetworkEchoResults.values) {
                listOf(ipDelays.ipDelay, ipDelays.ip6Delay).filter{it.minDelay > 0}.minByOrNull{it.minDelay}?.also{
                    delayValues.add(it)
                }
            }
            delayValues.minByOrNull {
                it.minDelay
            }?.also{return it.minDelay}
        } else {
            listOf(dualEchoDelay.ipDelay, dualEchoDelay.ip6Delay).filter{it.avgDelay > 0}.minByOrNull{it.avgDelay}?.also{delayValues.add(it)}
            for (ipDelays in othersNetworkEchoResults.values) {
                listOf(ipDelays.ipDelay, ipDelays.ip6Delay).filter{it.avgDelay > 0}.minByOrNull{it.avgDelay}?.also{delayValues.add(it)}
            }
            delayValues.minByOrNull {
                it.avgDelay
            }?.also {return it.avgDelay}
        }
        // Reached only when no network and no family has a delay above zero.
        return -1
    }

    override fun score(): Int {
        // Only the own network's pair counts here; scores 50 and 70 give 70.
        return max(dualEchoDelay.ipDelay.score, dualEchoDelay.ip6Delay.score)
    }

    // The javaClass check keeps this from equalling a plain AccEchoResult, and super.equals adds
    // the base class comparison.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as Acc6EchoResult
        if (network != other.network) return false
        if (acc != other.acc) return false
        if (useFrontDelay != other.useFrontDelay) return false
        if (useMinDelay != other.useMinDelay) return false

        return true
    }

    // Both families keep only their ping. A network with no entry is ignored, and the entry is
    // changed in place; for the own network the base class's IPv4 delay follows it.
    fun onNetworkLost(network: Int) {
        val neti = network
        (if (neti == this.network) dualEchoDelay else othersNetworkEchoResults[neti])?.also {dualEchoDelay ->
            dualEchoDelay.ipDelay = EchoDelay(dualEchoDelay.ipDelay.ping)
            dualEchoDelay.ip6Delay = EchoDelay(dualEchoDelay.ip6Delay.ping)
            // ipDelay still points at the old IPv4 object. Without this line, the base class would
            // keep the dropped measurements.
            if (neti == this.network) ipDelay = dualEchoDelay.ipDelay
        }
    }

    // Mixes in the same fields that equals compares, so equal objects hash alike.
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + network
        result = 31 * result + acc.hashCode()
        result = 31 * result + useFrontDelay.hashCode()
        result = 31 * result + useMinDelay.hashCode()
        return result
    }

    // The order must match createFromParcel exactly: network, acc, the two flags as ints, the own
    // pair, the map size, then a key and a pair for each entry.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(network)
        acc.writeToParcel(parcel, flags)
        parcel.writeInt(if (useFrontDelay) {1} else {0})
        parcel.writeInt(if (useMinDelay) {1} else {0})
        dualEchoDelay.writeToParcel(parcel, flags)
        // The size is written first so the reader knows how many key and pair records follow; an
        // empty map writes 0.
        parcel.writeInt(othersNetworkEchoResults.size)
        for (entry in othersNetworkEchoResults.entries) {
            parcel.writeInt(entry.key)
            entry.value.writeToParcel(parcel, flags)
        }
    }

    // Naming the companion CREATOR gives Android's Parcelable machinery the static creator it
    // looks up.
    companion object CREATOR : Parcelable.Creator<Acc6EchoResult> {
        override fun createFromParcel(parcel: Parcel): Acc6EchoResult {
            val networkValue = parcel.readInt()
            val accValue = Acc.CREATOR.createFromParcel(parcel)
            val useFrontDelayValue = parcel.readInt() != 0
            val useMinDelayValue = parcel.readInt() != 0
            val dualEchoDelay = DualEchoDelay.CREATOR.createFromParcel(parcel)
            val n = parcel.readInt()
            // The map is presized to the count read from the parcel.
            val othersNetworkEchoResults = HashMap<Int, DualEchoDelay>(n)
            repeat(n) {
                val network = parcel.readInt()
                othersNetworkEchoResults[network] = DualEchoDelay.CREATOR.createFromParcel(parcel)
            }
            // The constructor's init block then adds any of 2, 1 and 3 that the parcel lacked.
            return Acc6EchoResult(networkValue, accValue, useFrontDelayValue, useMinDelayValue, dualEchoDelay, othersNetworkEchoResults)
        }

        override fun newArray(size: Int): Array<Acc6EchoResult?> {
            return arrayOfNulls(size)
        }
    }
}
