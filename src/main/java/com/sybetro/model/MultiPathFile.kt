/*
 * Describes one named file entry with a link and a key, serialized by Gson and passed between
 * components as a Parcelable.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import app.system.DataValidator

import validation.Validatable

data class MultiPathFile(
    @Expose @SerializedName("name")
    val name: String,
    @Expose @SerializedName("link")
    val link: String,
    @Expose @SerializedName("key")
    val key: String) : Parcelable, Validatable {
    /**
     * Valid only when IPDataType recognises the name; after that, link and key are checked by
     * DataValidator.allStringsNotEmpty. An unrecognised name fails without checking the other two.
     */
    override fun isValid(): Boolean {
        return if (IPDataType.getType(name) == null) {
            false
        } else {
            DataValidator.allStringsNotEmpty(link, key)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "MultiPathFile(name=$name, link=$link, key=$key)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(link)
        dest.writeString(key)
    }

    class Creator : Parcelable.Creator<MultiPathFile> {
        /**
         * readString()!! throws a NullPointerException if a null string comes back. writeToParcel
         * writes the three non-null properties in this same order.
         */
        override fun createFromParcel(parcel: Parcel): MultiPathFile {
            return MultiPathFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MultiPathFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPathFile> = Creator()
    }
}
