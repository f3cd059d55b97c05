/*
 * Holds a SIM's mcc, mnc and iso codes, read from JSON by Gson and passed between Android
 * components as a Parcelable; isValid hands all three fields to DataValidator.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import validation.Validatable
import app.system.DataValidator
import android.os.Parcel
import android.os.Parcelable

data class SimInfo(
    @Expose
    @SerializedName("mcc")
    var mcc: String?,

    @Expose
    @SerializedName("mnc")
    var mnc: String?,

    @Expose
    @SerializedName("iso")
    var iso: String?
) : Parcelable, Validatable{

    override fun isValid() : Boolean {
        return DataValidator.allStringsNotEmpty(mcc, mnc, iso)
    }

    override fun toString(): String {
        return "SimInfo(mcc=$mcc, mnc=$mnc, iso=$iso)"
    }

    /**
     * The write order is the parcel format: CREATOR reads the fields back as mcc, mnc, iso, so
     * both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mcc)
        parcel.writeString(mnc)
        parcel.writeString(iso)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SimInfo> {
        override fun createFromParcel(parcel: Parcel): SimInfo {
            return SimInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SimInfo?> {
            return arrayOfNulls(size)
        }
    }
}
