/*
 * Base echo result for one Acc that holds only an IPv4 delay. It exposes the Acc's addresses and
 * the constructor settings through overridable getters, reports that IPv6 is never available or
 * better, and takes its best delay from the inherited finalDelay. Acc6EchoResult overrides these
 * getters and IPv6 checks. Here equals, hashCode and the Parcelable code all use network, acc, the
 * two flags and ipDelay.
 */
package com.sybetro.task

import android.os.Parcel
import android.os.Parcelable
import com.sybetro.model.Acc
import app.network.NetworkType as NetworkKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AccEchoResult(
    @SerializedName("network1")
    @Expose
    private val networkValue: Int,

    @SerializedName("acc")
    @Expose
    private val accValue: Acc,

    @SerializedName("use_front_delay1")
    @Expose
    private val useFrontDelayValue: Boolean,

    @SerializedName("use_min_delay1")
    @Expose
    private val useMinDelayValue: Boolean,

    @SerializedName("ip_delay1")
    @Expose
    override var ipDelay: EchoDelay
) : EchoResult(networkValue, useMinDelayValue, ipDelay), Parcelable, IAccEchoResult {

    override fun describeContents(): Int {
        return 0
    }

    override fun ip(): String {
        return acc.ip
    }

    override fun port(): Int {
        return acc.port
    }

    override val network: Int
        get() = networkValue

    /**
     * The getters are open so Acc6EchoResult can return its own constructor values instead of
     * these.
     */
    open val acc: Acc
        get() = accValue

    open val useFrontDelay: Boolean
        get() = useFrontDelayValue

    override val useMinDelay: Boolean
        get() = useMinDelayValue

    override fun ip6(): String? {
        return acc.ip6
    }

    /**
     * This is false for every target here, including 0.
     */
    override fun ip6Available(target: Int): Boolean {
        return false
    }

    override fun ip6Better(target: Int): Boolean {
        return false
    }

    /**
     * Lists the same three keys that Acc6EchoResult fills, each set to false.
     */
    override fun ip6BetterNetworks(): Map<NetworkKey, Boolean> {
        return mapOf(
            NetworkKey.WIFI to false,
            NetworkKey.WIFI2 to false,
            NetworkKey.MOBILE to false
        )
    }

    /**
     * No choice between min and average is made here; that choice lies in the inherited
     * finalDelay.
     */
    override fun bestDelay(): Int {
        return finalDelay()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AccEchoResult
        if (network != other.network) return false
        if (acc != other.acc) return false
        if (useFrontDelay != other.useFrontDelay) return false
        if (useMinDelay != other.useMinDelay) return false
        // This class compares ipDelay as well, and hashCode mixes in the same five fields.
        if (ipDelay != other.ipDelay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + network
        result = 31 * result + acc.hashCode()
        result = 31 * result + useFrontDelay.hashCode()
        result = 31 * result + useMinDelay.hashCode()
        result = 31 * result + ipDelay.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(network)
        acc.writeToParcel(parcel, flags)
        parcel.writeInt(if (useFrontDelay) {1} else {0})
        parcel.writeInt(if (useMinDelay) {1} else {0})
        ipDelay.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<AccEchoResult> {
        override fun createFromParcel(parcel: Parcel): AccEchoResult {
            // Kotlin evaluates arguments left to right, so the reads happen in the same order that
            // writeToParcel wrote them.
            return AccEchoResult(
                parcel.readInt(),
                Acc.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                EchoDelay.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Every slot starts out null.
         */
        override fun newArray(size: Int): Array<AccEchoResult?> {
            return arrayOfNulls(size)
        }
    }
}
