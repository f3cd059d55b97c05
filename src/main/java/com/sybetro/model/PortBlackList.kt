/*
 * Describes a blocked protocol and port range. isValid turns the protocol name into its IP
 * protocol number, 6 for tcp and 17 for udp, and stores it in protocolValue. It also checks that
 * both ports lie in 1 to 65535 with the start not after the end. match then compares a packet's
 * protocol and port against these values, so isValid must run before match for any protocol other
 * than tcp, the default.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import validation.Validatable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PortBlackList(
    @Expose @SerializedName("protocol") var protocol: String?,
    @Expose @SerializedName("port_begin") var portBegin: Int,
    @Expose @SerializedName("port_end") var portEnd: Int,
    var protocolValue: Int = 6

) : Validatable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any protocol other than exactly "tcp" or "udp", including null or "TCP", fails here and
     * leaves protocolValue unchanged.
     */
    override fun isValid(): Boolean {
        protocol?.let {
            protocolValue = when (it) {
                "tcp" -> 6
                "udp" -> 17
                else -> return false
            }
        } ?: return false
        return portBegin in 1..65535 && portEnd in 1..65535 && portBegin <= portEnd
    }

    /**
     * Both ends are inclusive; for example, a udp range 53..53 matches only (17, 53).
     */
    fun match(protocol: Int, port: Int): Boolean {
        if (protocol != protocolValue) return false
        return portBegin <= port && port <= portEnd
    }

    /**
     * protocolValue goes into the parcel too, so the receiver can call match without running
     * isValid again.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(protocol)
        out.writeInt(portBegin)
        out.writeInt(portEnd)
        out.writeInt(protocolValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortBlackList> = object : Parcelable.Creator<PortBlackList> {
            override fun createFromParcel(parcel: Parcel): PortBlackList {
                return PortBlackList(
                    parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PortBlackList?> {
                return arrayOfNulls(size)
            }
        }
    }

}
