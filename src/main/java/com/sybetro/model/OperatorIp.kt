/*
 * Links a list of key strings to one value string, read from JSON and sent as a Parcelable with
 * the keys written before the value. isValid first replaces a null key list with an empty one. It
 * then requires a non-empty value and a key list that DataValidator.allNotEmpty accepts.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import validation.Validatable
import app.system.DataValidator
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OperatorIp(
    @Expose @SerializedName("key") var key: ArrayList<String>?,
    @Expose @SerializedName("value") var value: String
) :
    Validatable, Parcelable {
    override fun isValid(): Boolean {
        // This changes the object's state: after isValid runs, key is never null, which the !! on
        // the next line relies on.
        if (key == null) key = ArrayList()
        return DataValidator.isNotEmpty(value) && DataValidator.allNotEmpty(key!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(key)
        out.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OperatorIp> = object : Parcelable.Creator<OperatorIp> {
            override fun createFromParcel(parcel: Parcel): OperatorIp {
                return OperatorIp(parcel.createStringArrayList(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OperatorIp?> {
                return arrayOfNulls(size)
            }
        }
    }

}
