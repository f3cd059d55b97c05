/*
 * Represents one routing rule read from JSON, with a network, a mask and two flags. It also tests
 * whether a destination IP falls inside that network. The membership test is delegated to Subnet,
 * which is built lazily from ip and mask the first time shouldRoute or shouldNotRoute runs, then
 * cached. The same rule can be passed between Android components as a Parcelable, and it can be
 * turned into a DSL.RouteInfo.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.log.Logger2
import app.system.DataValidator
import androidx.core.util.PatternsCompat
import com.ps.routetable.DSL
import common.DebugDump
import validation.Validatable

data class Route(@Expose @SerializedName("ip")
                 val ip: String,
                 @Expose @SerializedName("mask")
                 val mask: String,
                 @Expose @SerializedName("is_vpn")
                 var isVpn: Boolean,
                 @Expose @SerializedName("webview_boost")
                 var webViewBoost: Boolean
) : Validatable, Parcelable {
    /**
     * Cache derived from ip and mask. It stays null after a failed parse, so each later routing
     * call tries to build it again.
     */
    private var mSubnet: Subnet? = null
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the four constructor fields and leaves out the cached subnet, which matches
     * the fields hashCode mixes in.
     */
    override fun equals(other: Any?): Boolean {
        val route: Route
        if (this !== other) {
            if (other !is Route) {
                return false
            } else {
                route = other
            }
        } else {
            route = this
        }

        return if (this.ip != route.ip) {
            false
        } else if (this.mask != route.mask) {
            false
        } else if (this.isVpn != route.isVpn) {
            false
        } else {
            this.webViewBoost == route.webViewBoost
        }
    }

    override fun hashCode(): Int {
        var result = this.ip.hashCode()
        result = 31 * result + this.mask.hashCode()
        result = 31 * result + if (this.isVpn) 1 else 0
        return 31 * result + if (this.webViewBoost) 1 else 0
    }

    override fun isValid(): Boolean {
        return if (DataValidator.allStringsNotEmpty(ip, mask) && ("0.0.0.0" == ip || PatternsCompat.IP_ADDRESS.matcher(ip).find()) && ("0.0.0.0" == mask || PatternsCompat.IP_ADDRESS.matcher(mask).find())) {
            true
        } else {
            Logger2.i("CORE", "Routing data is invalid: ${DebugDump().dump(this)}")
            false
        }
    }

    /**
     * Returns true only for a non-VPN route whose subnet contains ip. If Subnet rejects this
     * route's ip or mask, the answer is false.
     */
    fun shouldNotRoute(ip: String): Boolean {
        if (this.mSubnet == null) {
            try {
                this.mSubnet = Subnet(this.ip, this.mask)
            } catch (e: NumberFormatException) {
                Logger2.i("CORE", e.toString())
                return false
            }
        }

        return !this.isVpn && this.mSubnet!!.isInNet(ip)
    }

    fun shouldRoute(ip: String): Boolean {
        if (this.mSubnet == null) {
            try {
                this.mSubnet = Subnet(this.ip, this.mask)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return false
            }
        }

        return this.isVpn && this.mSubnet!!.isInNet(ip)
    }

    /**
     * Only ip and mask are copied, and both boolean flags are dropped.
     */
    fun toRouteInfo(): DSL.RouteInfo {
        val builder = DSL.RouteInfo.newBuilder()
        builder.setIp(this.ip)
        builder.setMask(this.mask)
        return builder.build()
    }

    override fun toString(): String {
        return "${this.ip}/${this.mask}(${this.isVpn}) ${this.webViewBoost}"
    }

    /**
     * The write order must mirror Creator.createFromParcel, which reads two strings and then two
     * ints that become booleans.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.ip)
        out.writeString(this.mask)
        out.writeInt(if (this.isVpn) 1 else 0)
        out.writeInt(if (this.webViewBoost) 1 else 0)
    }

    class Creator : Parcelable.Creator<Route> {
        override fun createFromParcel(`in`: Parcel): Route {
            return Route(`in`.readString()!!, `in`.readString()!!, `in`.readInt() != 0, `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Route?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        private const val ROUTE_ZERO = "0.0.0.0"
        @JvmField
        val CREATOR: Parcelable.Creator<Route> = Creator()
    }
}
