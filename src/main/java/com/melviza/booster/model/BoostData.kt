/*
 * Carries one boost session's settings and live stats between Android components by flattening
 * each field into a Parcel. writeToParcel and createFromParcel must handle the fields in the same
 * order, so any added or reordered property needs both changed together.
 */
package com.melviza.booster.model

import android.os.Parcel
import android.os.Parcelable
import com.sybetro.model.Ping

data class BoostData(
    val gid: String,
    val beginTime: Long,
    val gamePing: Ping?,
    val dualChannel: String,
    val vendingBackgroundBoost: Boolean,
    val blockDoT: Boolean,
    val enableMultiPathAcc: Boolean,
    val boostIconState: Map<String, String>,
    var accPercent: Int,
    var lossRate: Int,
    var ping: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gid)
        out.writeLong(beginTime)
        out.writeParcelable(gamePing, flags)
        out.writeString(dualChannel)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any nonzero
        // value as true.
        out.writeInt(if (vendingBackgroundBoost) 1 else 0)
        out.writeInt(if (blockDoT) 1 else 0)
        out.writeInt(if (enableMultiPathAcc) 1 else 0)
        // The entry count goes first so the reader knows how many key and value pairs follow, and
        // an empty map writes just 0.
        out.writeInt(boostIconState.size)
        boostIconState.forEach { entry ->
            out.writeString(entry.key)
            out.writeString(entry.value)
        }
        out.writeInt(accPercent)
        out.writeInt(lossRate)
        out.writeInt(ping)
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this companion
     * object's name supplies.
     */
    companion object CREATOR : Parcelable.Creator<BoostData> {
        override fun createFromParcel(parcel: Parcel): BoostData {
            // The !! throws if the parcel holds a null string here.
            val gid = parcel.readString()!!
            val beginTime = parcel.readLong()
            val gamePing = parcel.readParcelable<Ping>(BoostData::class.java.classLoader)
            val dualChannel = parcel.readString()!!
            val vendingBackgroundBoost = parcel.readInt() != 0
            val blockDoT = parcel.readInt() != 0
            val enableMultiPathAcc = parcel.readInt() != 0
            val count = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            val boostIconState = LinkedHashMap<String, String>(count)
            for (i in 0 until count) {
                boostIconState[parcel.readString()!!] = parcel.readString()!!
            }
            val accPercent = parcel.readInt()
            val lossRate = parcel.readInt()
            val ping = parcel.readInt()

            return BoostData(
                gid, beginTime,
                gamePing, dualChannel, vendingBackgroundBoost,
                blockDoT, enableMultiPathAcc, boostIconState, accPercent,
                lossRate, ping
            )
        }

        override fun newArray(size: Int): Array<BoostData?> = arrayOfNulls(size)
    }
}
