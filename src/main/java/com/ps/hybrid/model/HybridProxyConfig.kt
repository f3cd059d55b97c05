/*
 * Holds proxy settings that Gson reads from the JSON keys in @SerializedName, and carries them
 * between Android components as a Parcelable. writeToParcel writes the three strings, then the
 * entry count, then each LocalTcpRealIpsExtra entry. createFromParcel reads them back in that same
 * order, so the two methods must change together. equals and hashCode both use all four fields.
 */
package com.ps.hybrid.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class HybridProxyConfig(
  @Expose
  @SerializedName("local_tcp_sni_hosts")
  private val sniHosts: String?,
  @Expose
  @SerializedName("local_tcp_real_ips")
  private val realIPs: String?,
  @Expose
  @SerializedName("local_tcp_extra")
  private val tcpExtra: String?,
  @Expose
  @SerializedName("local_tcp_real_ips_extra")
  private val realIpsExtra: List<LocalTcpRealIpsExtra>
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HybridProxyConfig) return false
    if (sniHosts != other.sniHosts) return false
    if (realIPs != other.realIPs) return false
    if (tcpExtra != other.tcpExtra) return false
    if (realIpsExtra != other.realIpsExtra) return false

    return true
  }

  override fun hashCode(): Int {
    var result = sniHosts?.hashCode() ?: 0
    result = 31 * result + (realIPs?.hashCode() ?: 0)
    result = 31 * result + (tcpExtra?.hashCode() ?: 0)
    // realIpsExtra is non-null, so it needs no null guard; the list's hash is built from each
    // entry's own hashCode.
    result = 31 * result + realIpsExtra.hashCode()
    return result
  }

  override fun toString(): String {
    return "HybridProxyConfig(sniHosts=$sniHosts, realIPs=$realIPs, tcpExtra=$tcpExtra, realIpsExtra=$realIpsExtra)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(sniHosts)
    out.writeString(realIPs)
    out.writeString(tcpExtra)
    // The count lets createFromParcel know how many entries follow. For example, two entries write
    // 2 and then two domain/ips pairs.
    out.writeInt(realIpsExtra.size)
    realIpsExtra.forEach {
      it.writeToParcel(out, flags)
    }
  }

  class HybridProxyConfigCreator : Parcelable.Creator<HybridProxyConfig> {

    override fun createFromParcel(parcel: Parcel): HybridProxyConfig {
      // Reads mirror writeToParcel field by field; reordering either side shifts every later value
      // into the wrong field.
      return HybridProxyConfig(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { size -> ArrayList<LocalTcpRealIpsExtra>(size).apply { repeat(size) { add(LocalTcpRealIpsExtra.CREATOR.createFromParcel(parcel)) } } }
      )
    }

    override fun newArray(size: Int): Array<HybridProxyConfig?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<HybridProxyConfig> = HybridProxyConfigCreator()
  }
}
