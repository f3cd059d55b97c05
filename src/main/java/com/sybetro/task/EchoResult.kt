/*
 * Wraps one EchoDelay with a network id and a flag that chooses which delay counts. The open
 * accessors all read from ipDelay, so subclasses can redirect them. It parcels as network, flag,
 * then the EchoDelay.
 */
package com.sybetro.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class EchoResult(
    @Expose
    @SerializedName("network")
    open val network: Int,
    @Expose
    @SerializedName("use_min_delay")
    open val useMinDelay: Boolean,
    @Expose
    @SerializedName("ip_delay")
    open val ipDelay: EchoDelay
) : Parcelable {
    open fun score() = ipDelay.score

    open fun maxDelay() = ipDelay.maxDelay

    open fun minDelay() = ipDelay.minDelay

    open fun lossRate() = ipDelay.lossRate

    open fun deviation() = ipDelay.deviation

    open fun avgDelay() = ipDelay.avgDelay

    /**
     * For example, with minDelay 20 and avgDelay 35 this returns 20 when useMinDelay is true and
     * 35 when it is false.
     */
    open fun finalDelay() = if (useMinDelay) minDelay() else avgDelay()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(network)
        // The boolean is stored as 1 or 0, and createFromParcel treats any nonzero value as true.
        dest.writeInt(if (useMinDelay) 1 else 0)
        ipDelay.writeToParcel(dest, flags)
    }

    /**
     * useMinDelay takes no part in equality. Two results that differ only in that flag are equal,
     * even though their finalDelay may differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means a subclass instance never equals a plain EchoResult, even
        // when all fields match.
        if (javaClass != other?.javaClass) return false

        other as EchoResult

        if (network != other.network) return false
        if (ipDelay != other.ipDelay) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        var result = network
        result = 31 * result + ipDelay.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<EchoResult> {
        override fun createFromParcel(parcel: Parcel): EchoResult {
            return EchoResult(
                parcel.readInt(),
                parcel.readInt() != 0,
                EchoDelay.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EchoResult?> {
            return arrayOfNulls(size)
        }
    }
}
