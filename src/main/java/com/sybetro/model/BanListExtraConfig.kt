/*
 * Holds one ban-list entry that Gson reads from JSON and Android passes between components as a
 * Parcelable. isValid checks the port and, for ICMP entries, also clears the pattern text as a
 * side effect. writeToParcel and the Creator must read and write the fields in the same order:
 * port, pattern, then the ICMP flag as 1 or 0.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import validation.Validatable
import android.os.Parcel
import android.os.Parcelable

data class BanListExtraConfig(
  @SerializedName("port") @Expose val port: Int,
  @SerializedName("packet_pattern") @Expose var packetPattern: String?,
  @SerializedName("packet_pattern_icmp") @Expose val packetPatternIcmp: Boolean
): Validatable, Parcelable {
  /**
   * Returns true for any port of zero or more, so 0 passes and -1 fails, whatever the pattern
   * holds.
   */
  override fun isValid(): Boolean {
    // ICMP patterns carry no packet pattern text
    if (packetPatternIcmp) {
      this.packetPattern = ""
    }
    return port >= 0
  }
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BanListExtraConfig> = Creator()
  }

  class Creator : Parcelable.Creator<BanListExtraConfig> {
    override fun createFromParcel(parcel: Parcel): BanListExtraConfig {
      return BanListExtraConfig(parcel.readInt(), parcel.readString(), parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<BanListExtraConfig?> = arrayOfNulls(size)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(port)
    parcel.writeString(packetPattern)
    parcel.writeInt(if (packetPatternIcmp) 1 else  0)
  }

  override fun describeContents(): Int = 0
}
