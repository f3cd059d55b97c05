/*
 * Carries one boost session's settings and live readings (acc percent, loss rate, ping) across
 * Android parcel boundaries. writeToParcel lays the fields out in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so both must change together.
 * Nested GameId, Acc and Ping values are written and read by their own parcel code. Nullable pings
 * and the icon-state map get a leading int so the reader knows what follows.
 */
package com.sybetro.process.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.sybetro.model.Acc
import com.sybetro.model.GameId
import com.sybetro.model.Ping

data class BoostData(
    val gid: GameId,
    val dualChannelFree: Boolean,
    val acc: Acc,
    val beginTime: Long,
    val gamePing: Ping?,
    val echoPing: Ping?,
    val smartBoost: Boolean,
    val remoteDualChannel: String,
    val sProxySupportDualChannel: Boolean,
    val vendingBackgroundBoost: Boolean,
    val blockDoT: Boolean,
    val enableMultiPathAcc: Boolean,
    val enableMultiIngress: Boolean,
    val boostIconState: Map<String, String>,
    val uZoneTlsHook: Boolean,
    var accPercent: Int,
    var lossRate: Int,
    var ping: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoostData> = Creator()
    }

    class Creator : Parcelable.Creator<BoostData> {
        override fun createFromParcel(parcel: Parcel): BoostData {
            // Every read here mirrors a write in writeToParcel; a skipped or reordered read shifts
            // all later fields.
            val gid = parcelableCreator<GameId>().createFromParcel(parcel)
            val dualChannelFree = parcel.readInt() != 0
            val acc = Acc.CREATOR.createFromParcel(parcel)
            val beginTime = parcel.readLong()
            // A leading int of 0 means the ping was null and no Ping data follows; any other value
            // means a Ping follows.
            val gamePing = if (parcel.readInt() != 0) Ping.CREATOR.createFromParcel(parcel) else null
            val echoPing = if (parcel.readInt() != 0) Ping.CREATOR.createFromParcel(parcel) else null
            val smartBoost = parcel.readInt() != 0
            // The non-null assertion holds for parcels from writeToParcel, since the property it
            // writes is a non-null String.
            val remoteDualChannel = parcel.readString()!!
            val sProxySupportDualChannel = parcel.readInt() != 0
            val vendingBackgroundBoost = parcel.readInt() != 0
            val blockDoT = parcel.readInt() != 0
            val enableMultiPathAcc = parcel.readInt() != 0
            val enableMultiIngress = parcel.readInt() != 0
            // The entry count comes before the pairs, e.g. 2 means four strings follow, read as
            // key, value, key, value.
            val size = parcel.readInt()
            // LinkedHashMap keeps the entries in the order the writer iterated them.
            val boostIconState = LinkedHashMap<String, String>(size).apply {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
            val uZoneTlsHook = parcel.readInt() != 0
            val accPercent = parcel.readInt()
            val lossRate = parcel.readInt()
            val ping = parcel.readInt()
            return BoostData(
                gid, dualChannelFree, acc, beginTime, gamePing, echoPing,
                smartBoost, remoteDualChannel, sProxySupportDualChannel, vendingBackgroundBoost,
                blockDoT, enableMultiPathAcc, enableMultiIngress, boostIconState,
                uZoneTlsHook, accPercent, lossRate, ping
            )
        }

        override fun newArray(size: Int): Array<BoostData?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(`out`: Parcel, flags: Int) {
        gid.writeToParcel(`out`, flags)
        `out`.writeInt(if (dualChannelFree) 1 else 0)
        acc.writeToParcel(`out`, flags)
        `out`.writeLong(beginTime)
        // A null ping is written as a 0 flag with no payload, matching the reader's check.
        if (gamePing == null) {
            `out`.writeInt(0)
        } else {
            `out`.writeInt(1)
            gamePing.writeToParcel(`out`, flags)
        }
        if (echoPing == null) {
            `out`.writeInt(0)
        } else {
            `out`.writeInt(1)
            echoPing.writeToParcel(`out`, flags)
        }
        `out`.writeInt(if (smartBoost) 1 else 0)
        `out`.writeString(remoteDualChannel)
        `out`.writeInt(if (sProxySupportDualChannel) 1 else 0)
        `out`.writeInt(if (vendingBackgroundBoost) 1 else 0)
        `out`.writeInt(if (blockDoT) 1 else 0)
        `out`.writeInt(if (enableMultiPathAcc) 1 else 0)
        `out`.writeInt(if (enableMultiIngress) 1 else 0)
        // The size goes first so the reader can presize the map and knows how many pairs to read.
        `out`.writeInt(boostIconState.size)
        for ((k, v) in boostIconState) {
            `out`.writeString(k)
            `out`.writeString(v)
        }
        `out`.writeInt(if (uZoneTlsHook) 1 else 0)
        `out`.writeInt(accPercent)
        `out`.writeInt(lossRate)
        `out`.writeInt(ping)
    }
}
