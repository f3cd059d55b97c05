/*
 * Describes a hijack rule that matches a destination IP against a routing table and a port against
 * an inclusive range, and may carry SNI server destinations. It is filled from JSON by Gson,
 * checked through isValid, and moved across processes as a Parcelable. isValid changes the object:
 * it swaps routes and sniServers for copies without invalid entries. match reads portRange[0] and
 * portRange[1], which isValid guarantees exist, so a rule should pass isValid before match is
 * called.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import validation.Validatable

import app.system.DataValidator

data class IPPortHijack(
    @field:SerializedName("route") @field:Expose var routes: List<Route>,
    @field:SerializedName("port_range") @field:Expose val portRange: List<Int>,
    @field:SerializedName("destination_v2") @field:Expose var sniServers: List<SNIServer>?
) : Validatable, Parcelable {

    override fun isValid(): Boolean {
        // portRange must hold exactly a lower and an upper bound, because match indexes both.
        if (portRange.size != 2)
            return false
        // Invalid routes are dropped in place, and the rule fails if no route remains.
        routes = DataValidator.removeInvalid("Invalid IP port hijacking routing table: ", routes)
        if (routes.isEmpty()) {
            return false
        }
        // A missing destination list is acceptable, but a list that is present must keep at least
        // one valid server after filtering.
        if (sniServers == null)
            return true
        sniServers = DataValidator.removeInvalid("Invalid IP port hijacking destination: ", sniServers!!)
        return sniServers!!.isNotEmpty()
    }

    fun match(ip: String, port: Int): Boolean {
        return if (routes.any { it.shouldRoute(ip) })
            // The bounds are inclusive: with [1000, 2000], port 2000 matches. If the first bound
            // is larger than the second, the range is empty and no port matches.
            port in portRange[0]..portRange[1]
        else
            false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(routes.size)
        routes.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(portRange.size)
        portRange.forEach {
            out.writeInt(it)
        }
        // A leading 0 or 1 marks null versus present, so null and an empty list stay distinct
        // after the round trip.
        if (sniServers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sniServers!!.size)
            sniServers!!.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<IPPortHijack> {
        override fun createFromParcel(parcel: Parcel): IPPortHijack {
            return IPPortHijack(
                mutableListOf<Route>().apply {
                    // Each list is read as a count followed by that many elements, mirroring the
                    // order used in writeToParcel.
                    repeat(parcel.readInt()) {
                        add(Route.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<Int>().apply {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                },
                if (parcel.readInt() == 0)
                    null
                else
                    mutableListOf<SNIServer>().apply {
                        repeat(parcel.readInt()) {
                            add(SNIServer.CREATOR.createFromParcel(parcel))
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<IPPortHijack?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IPPortHijack> = Creator()
    }
}
