/*
 * Base error type whose code and description default to empty strings for subclasses to override.
 * Parceling writes a single int that the Creator reads back and drops, so unparceling always
 * yields a plain BaseErrorCode with empty values.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable

open class BaseErrorCode : Parcelable {

  open val errorCode: String
    get() = ""

  open val desc: String
    get() = ""

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<BaseErrorCode> = Creator()
  }

  class Creator : Parcelable.Creator<BaseErrorCode> {
    override fun createFromParcel(parcel: Parcel): BaseErrorCode {
      parcel.readInt()
      return BaseErrorCode()
    }
    override fun newArray(size: Int): Array<BaseErrorCode?> { return arrayOfNulls(size) }
  }
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(1)
  }

  override fun describeContents(): Int = 0
}
