/*
 * Value object holding an ip, port and delay that can be deserialized by Gson, passed between
 * Android components through a Parcel, and printed as JSON by toString. Parcel writing and reading
 * follow one fixed field order: ip, then port, then delay. equals and hashCode compare all three
 * fields.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class TProxyEchoData(
    @Expose @SerializedName("ip") val ip: String,
    @Expose @SerializedName("port") val port: Int,
    @Expose @SerializedName("delay") val delay: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TProxyEchoData> = Creator()
    }

    class Creator : Parcelable.Creator<TProxyEchoData> {
        override fun createFromParcel(parcel: Parcel): TProxyEchoData =
            TProxyEchoData(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        override fun newArray(size: Int): Array<TProxyEchoData?> = arrayOfNulls(size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TProxyEchoData) return false
        if (this.ip != other.ip) return false
        if (this.port != other.port) return false
        if (this.delay != other.delay) return false
        return true
    }

    override fun hashCode(): Int {
        var result = ip.hashCode()
        result = 31 * result + port
        result = 31 * result + delay
        return result
    }

    /**
     * Produces a JSON object with ip, port and delay keys instead of the default data-class text.
     */
    override fun toString(): String {
        val obj = JSONObject()
        obj.put("ip", ip)
        obj.put("port", port)
        obj.put("delay", delay)
        return obj.toString()
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.ip)
        out.writeInt(this.port)
        out.writeInt(this.delay)
    }
}
