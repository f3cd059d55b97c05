/*
 * Parcelable wrapper for the smart-boost flag, written as one int, 1 for true and 0 for false. The
 * Creator reads any nonzero value as true.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable

data class BoostInfo(val smartBoost: Boolean) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BoostInfo> = Creator()
  }

  class Creator : Parcelable.Creator<BoostInfo> {
    override fun createFromParcel(parcel: Parcel): BoostInfo = BoostInfo(parcel.readInt() != 0)
    override fun newArray(size: Int): Array<BoostInfo?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(if (smartBoost) 1 else 0)
  }

  override fun describeContents(): Int = 0
}
