/*
 * Represents a domain rule read from JSON: a domain pattern, flags for accelerating DNS and
 * traffic, and a DNS server. match tests a hostname against the domain field compiled as a regular
 * expression. The compiled pattern is created on the first match call and cached in
 * mDomainPattern. Instances are Parcelables, and the Creator reads fields back in the order
 * writeToParcel writes them.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.log.Logger2
import app.system.DataValidator
import common.DebugDump
import validation.Validatable
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

data class RouteDomain(@Expose @SerializedName("domain")
                       val domain: String,
                       @Expose @SerializedName("acc_dns")
                       val accDNS: Boolean,
                       @Expose @SerializedName("acc_traffic")
                       val accTraffic: Boolean,
                       @Expose @SerializedName("dns_server")
                       val dnsServer: String
) : Validatable, Parcelable {
    /**
     * Regex compiled from domain on first use. Like any non-constructor property, it is ignored by
     * equals and hashCode.
     */
    private var mDomainPattern: Pattern? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // The same reference or another RouteDomain continues to the field checks, and anything
        // else returns false right away.
        val other = if (this === other) this else if (other is RouteDomain) other else return false

        return when {
            this.domain != other.domain -> false
            this.accDNS != other.accDNS -> false
            this.accTraffic != other.accTraffic -> false
            else -> this.dnsServer == other.dnsServer
        }
    }

    override fun hashCode(): Int {
        var result = this.domain.hashCode()
        result = 31 * result + if (this.accDNS) 1 else 0
        result = 31 * result + if (this.accTraffic) 1 else 0
        return 31 * result + this.dnsServer.hashCode()
    }

    override fun isValid(): Boolean {
        // Only the two strings are checked for emptiness, and the domain is not tested as a regex
        // here.
        return DataValidator.allStringsNotEmpty(this.domain, this.dnsServer)
    }

    fun match(name: String): Boolean {
        if (this.mDomainPattern == null) {
            try {
                this.mDomainPattern = Pattern.compile(this.domain)
            } catch (e: PatternSyntaxException) {
                Logger2.i("CORE", e.toString())
                this.mDomainPattern = Pattern.compile("")
            }

        }

        return this.mDomainPattern!!.matcher(name).find()
    }

    override fun toString(): String {
        // Prefixes the DebugDump output with Any.toString, which is the class name followed by
        // this object's hashCode in hex.
        return "${super.toString()}${DebugDump().dump(this)}"
    }

    /**
     * Order: domain, accDNS, accTraffic, dnsServer. Creator reads the fields back in exactly this
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.domain)
        dest.writeInt(if (this.accDNS) 1 else 0)
        dest.writeInt(if (this.accTraffic) 1 else 0)
        dest.writeString(this.dnsServer)
    }

    class Creator : Parcelable.Creator<RouteDomain> {
        override fun createFromParcel(`in`: Parcel): RouteDomain {
            return RouteDomain(`in`.readString()!!, `in`.readInt() != 0, `in`.readInt() != 0, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<RouteDomain?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteDomain> = Creator()
    }
}
