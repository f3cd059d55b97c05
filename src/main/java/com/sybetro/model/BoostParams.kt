/*
 * Parcelable pair of a GameId and the dual-channel-free flag. writeToParcel writes the GameId's
 * own fields first, then the flag as 1 or 0. The Creator reads them back in that order, using the
 * parcelize creator for the GameId.
 */
package com.sybetro.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class BoostParams(val gid: GameId, val dualChannelFree: Boolean) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BoostParams> = Creator()
  }

  class Creator : Parcelable.Creator<BoostParams> {
    override fun createFromParcel(parcel: Parcel): BoostParams =
        BoostParams(parcelableCreator<GameId>().createFromParcel(parcel), parcel.readInt() != 0)
    override fun newArray(size: Int): Array<BoostParams?> { return arrayOfNulls(size) }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    gid.writeToParcel(parcel, flags)
    parcel.writeInt(if(dualChannelFree) 1 else 0)
  }

  override fun describeContents(): Int = 0
}
