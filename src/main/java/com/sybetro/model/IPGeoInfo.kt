/*
 * Holds an IP address together with a country code and a subdivision code, filled from JSON by
 * Gson and passed between Android components as a Parcelable. The three strings are written to and
 * read from the parcel in the same fixed order.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class IPGeoInfo(
    @field:SerializedName("ip") @field:Expose val ip: String?,
    @field:SerializedName("iso_code") @field:Expose val isoCode: String?,
    @field:SerializedName("subdivision") @field:Expose val subdivision: String?
) : Parcelable {

    fun checkValid(): Boolean {
        // Valid only when ip is non-empty and at least one location code is non-empty; for
        // example, ip set with isoCode "" and subdivision null gives false.
        return !(ip.isNullOrEmpty() || (isoCode.isNullOrEmpty() && subdivision.isNullOrEmpty()))
    }

    fun getCode(): String? {
        // Prefers the finer subdivision code and falls back to isoCode when subdivision is null or
        // empty, so the result is null only if both are missing.
        return if (subdivision.isNullOrEmpty()) isoCode else subdivision
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the three readString calls in Creator.createFromParcel.
        out.writeString(ip)
        out.writeString(isoCode)
        out.writeString(subdivision)
    }

    class Creator : Parcelable.Creator<IPGeoInfo> {
        override fun createFromParcel(parcel: Parcel): IPGeoInfo {
            return IPGeoInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IPGeoInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IPGeoInfo> = Creator()
    }

}
