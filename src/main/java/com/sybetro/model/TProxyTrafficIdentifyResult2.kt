/*
 * Carries one traffic identification record (protocol, proxy, source, destination and duplicate
 * proxy endpoints, plus byte and packet counters) as an Android Parcelable. The companion's from
 * copies a DSL.TProxyTrafficIdentifyResult field by field. writeToParcel and
 * CREATOR.createFromParcel together define the parcel layout, so both must list the same fields in
 * the same order and types.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import com.sybetro.vpn.DSL

data class TProxyTrafficIdentifyResult2(
    val proto: Int,
    val proxyIP: String,
    val proxyPort: Int,
    val srcIP: String,
    val srcPort: Int,
    val destIP: String,
    val destPort: Int,
    val dupProxyIP: String,
    val dupProxyPort: Int,
    val bytes: Long,
    val packets: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the parcel layout: four strings and seven numbers in a fixed
     * sequence that createFromParcel reads back positionally. Reordering either side alone shifts
     * every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(proto)
        out.writeString(proxyIP)
        out.writeInt(proxyPort)
        out.writeString(srcIP)
        out.writeInt(srcPort)
        out.writeString(destIP)
        out.writeInt(destPort)
        out.writeString(dupProxyIP)
        out.writeInt(dupProxyPort)
        out.writeLong(bytes)
        out.writeLong(packets)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TProxyTrafficIdentifyResult2> =
            object : Parcelable.Creator<TProxyTrafficIdentifyResult2> {
                override fun createFromParcel(parcel: Parcel): TProxyTrafficIdentifyResult2 {
                    return TProxyTrafficIdentifyResult2(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong()
                    )
                }

                // Returns an array of nulls of the requested size for the framework to fill.
                override fun newArray(size: Int): Array<TProxyTrafficIdentifyResult2?> {
                    return arrayOfNulls(size)
                }
            }

        fun from(result: DSL.TProxyTrafficIdentifyResult) = TProxyTrafficIdentifyResult2(
            result.proto,
            result.proxyIP,
            result.proxyPort,
            result.srcIP,
            result.srcPort,
            result.destIP,
            result.destPort,
            result.dupProxyIP,
            result.dupProxyPort,
            result.bytes,
            result.packets
        )
    }
}
