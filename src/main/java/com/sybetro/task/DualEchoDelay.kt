/*
 * Holds a pair of EchoDelay values, serialized by Gson under ip_delay and ip6_delay, and parcels
 * them one after the other. The CREATOR reads them back in the same order.
 */
package com.sybetro.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DualEchoDelay(
    @Expose
    @SerializedName("ip_delay")
    var ipDelay: EchoDelay,
    @Expose
    @SerializedName("ip6_delay")
    var ip6Delay: EchoDelay
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // ipDelay must be written before ip6Delay, because createFromParcel hands its first read
        // to ipDelay.
        ipDelay.writeToParcel(dest, flags)
        ip6Delay.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DualEchoDelay> {
        override fun createFromParcel(parcel: Parcel): DualEchoDelay {
            // Kotlin evaluates arguments left to right, so the first EchoDelay read fills ipDelay
            // and the second fills ip6Delay.
            return DualEchoDelay(
                EchoDelay.createFromParcel(parcel),
                EchoDelay.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DualEchoDelay?> {
            return arrayOfNulls(size)
        }
    }
}
