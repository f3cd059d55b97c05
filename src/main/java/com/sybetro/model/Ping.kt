/*
 * Holds an IP and port target, read from JSON and passed as a Parcelable with the ip written
 * before the port.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import androidx.core.util.PatternsCompat
import validation.Validatable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Ping(
    @Expose @SerializedName("ip") val ip: String,
    @Expose @SerializedName("port") val port: Int
) : Validatable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun isValid(): Boolean {
        return PatternsCompat.IP_ADDRESS.matcher(ip).find() && port > 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(ip)
        out.writeInt(port)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ping> = object : Parcelable.Creator<Ping> {
            override fun createFromParcel(parcel: Parcel): Ping {
                return Ping(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<Ping?> {
                return arrayOfNulls(size)
            }
        }
    }

}
