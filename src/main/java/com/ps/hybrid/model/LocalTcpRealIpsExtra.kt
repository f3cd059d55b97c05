/*
 * Pairs a nullable domain with a nullable ips string, which Gson reads from the keys "domain" and
 * "ips", and which travel inside HybridProxyConfig's parcel. writeToParcel writes domain and then
 * ips, with no length or marker. The enclosing config's entry count is what tells a reader how
 * many of these pairs to consume.
 */
package com.ps.hybrid.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

class LocalTcpRealIpsExtra(
  @Expose
  @SerializedName("domain")
  private val domain: String?,
  @Expose
  @SerializedName("ips")
  private val ips: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LocalTcpRealIpsExtra) return false

    if (domain != other.domain) return false
    if (ips != other.ips) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field contributes 0, which keeps hashCode consistent with equals, where two nulls
    // compare equal.
    var result = domain?.hashCode() ?: 0
    result = 31 * result + (ips?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "LocalTcpRealIpsExtra(domain=$domain, ips=$ips)"
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(domain)
    out.writeString(ips)
  }

  class LocalTcpRealIpsExtraCreator : Parcelable.Creator<LocalTcpRealIpsExtra> {

    /**
     * Consumes exactly the two strings writeToParcel produced. HybridProxyConfig calls this once
     * per counted entry.
     */
    override fun createFromParcel(parcel: Parcel): LocalTcpRealIpsExtra {
      return LocalTcpRealIpsExtra(
        parcel.readString(),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<LocalTcpRealIpsExtra?> {
      return arrayOfNulls(size)
    }
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<LocalTcpRealIpsExtra> = LocalTcpRealIpsExtraCreator()
  }
}
