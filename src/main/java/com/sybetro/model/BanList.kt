/*
 * Describes one block rule that matches traffic by protocol, IP subnet, domain pattern and
 * optional port. Gson fills the fields, and isValid checks them against the protocol while also
 * normalizing regions and packetPattern. matchDomain tests a connection against the rule through
 * the lazily built domainRegex and subNet. The Parcel methods copy all eight constructor fields in
 * a fixed order.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable
import android.system.OsConstants

import validation.Validatable

internal val SUPPORTED_PROTOCOL = arrayOf("udp", "tcp", "icmp", "domain", "region_packet").toSet()

data class BanList(
    @Expose @SerializedName("protocol")
    val protocol: String,

    @Expose @SerializedName("ip")
    val ip: String?,

    @Expose @SerializedName("mask")
    val mask: String?,

    @Expose @SerializedName("domain")
    val domain: String?,

    @Expose @SerializedName("port")
    val port: Int,

    @Expose @SerializedName("regions")
    var regions: List<String>?,

    @Expose @SerializedName("packet_pattern")
    var packetPattern: String?,

    @Expose @SerializedName("packet_pattern_icmp")
    val packetPatternIcmp: Boolean
) : Validatable, Parcelable {

    // Built on first access from domain, or from an empty pattern when domain is null, and cached
    // afterwards.
    private var domainRegex: Regex? = null
        get() {
            if (field == null) field = Regex(domain ?: "")
            return field
        }

    // Built on first access from ip and mask. It returns null without caching when either is
    // missing or Subnet throws NumberFormatException, so a bad pair is retried on every access.
    private var subNet: Subnet? = null
        get() {
            if (field == null) {
                ip ?: return null
                mask ?: return null
                try {
                    field = Subnet(ip, mask)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    return null
                }
            }
            return field
        }

    // A port matches when this.port is 0, which acts as a wildcard, or when it equals the given
    // port. For example, a tcp rule with port 0 matches any port, but one with port 443 matches
    // only 443. region_packet rules never match here.
    fun matchDomain(protocolNumber: Int, host: String, ip: String, port: Int): Boolean {
        when (this.protocol) {
            "region_packet" -> {
                return false
            }
            "domain" -> {
                return this.domainRegex?.containsMatchIn(host) == true && (this.port == 0 || this.port == port)
            }
            "tcp" -> {
                // tcp rules also accept IPPROTO_IP as the protocol number, unlike udp and icmp.
                return (protocolNumber == OsConstants.IPPROTO_TCP || protocolNumber == OsConstants.IPPROTO_IP)
                        && this.subNet?.isInNet(ip) == true && (this.port == 0 || this.port == port)
            }
            "udp" -> {
                return protocolNumber == OsConstants.IPPROTO_UDP && this.subNet?.isInNet(ip) == true && (this.port == 0 || this.port == port)
            }
            "icmp" -> {
                return protocolNumber == OsConstants.IPPROTO_ICMP && this.subNet?.isInNet(ip) == true && (this.port == 0 || this.port == port)
            }
            else -> {
                return (this.domainRegex?.containsMatchIn(host) == true || this.subNet?.isInNet(ip) == true)
                        && (this.port == 0 || this.port == port)
            }
        }
    }

    // Calling this changes the object: it drops empty strings from regions and clears
    // packetPattern when packetPatternIcmp is set. The domain protocol needs a non-empty domain,
    // and every other protocol except region_packet needs both ip and mask.
    override fun isValid(): Boolean {
        if (!SUPPORTED_PROTOCOL.contains(protocol)) {
            return false
        }

        if (protocol == "domain") {
            if (domain == null || domain.isEmpty()) {
                return false
            }
        } else {
            if ((ip == null || ip.isEmpty() || mask == null || mask.isEmpty()) && protocol != "region_packet") {
                return false
            }
        }

        this.regions = this.regions?.asIterable()?.filter {
            it.isNotEmpty()
        }

        if (this.packetPatternIcmp){
            this.packetPattern = ""
        }

        return port >= 0
    }


    override fun describeContents(): Int {
        return 0
    }

    // Nullable strings may be written as null. createFromParcel reads them back in this same
    // order, and the boolean is stored as 1 or 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(protocol)
        dest.writeString(ip)
        dest.writeString(mask)
        dest.writeString(domain)
        dest.writeInt(port)
        dest.writeStringList(regions)
        dest.writeString(packetPattern)
        dest.writeInt(if (packetPatternIcmp) 1 else 0)
    }

    class Creator : Parcelable.Creator<BanList> {
        override fun createFromParcel(parcel: Parcel): BanList {
            return BanList(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BanList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BanList> = Creator()
    }

}
