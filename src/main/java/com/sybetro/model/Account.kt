/*
 * Holds an account value and its gacc code, which Gson reads from JSON and which Android passes
 * between components as a Parcelable. isValid hands the emptiness check to DataValidator.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import validation.Validatable

import android.os.Parcel
import android.os.Parcelable

data class Account(
    @Expose @SerializedName("account")
    val account: String,

    @Expose @SerializedName("gacc_code")
    val gaccCode: String
) : Validatable, Parcelable {
    override fun isValid(): Boolean {
        return DataValidator.allStringsNotEmpty(account, gaccCode)
    }


    /**
     * Returns 0 because writeToParcel writes only strings and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(account)
        out.writeString(gaccCode)
    }

    /**
     * Reads the two strings in the same order writeToParcel writes them. The !! assertions throw
     * if either was written as null.
     */
    class Creator : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            val account = parcel.readString()!!
            val gaccCode = parcel.readString()!!
            return Account(account, gaccCode)
        }

        override fun newArray(size: Int): Array<Account?> {
            val array = arrayOfNulls<Account>(size)
            return array
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = Creator()
    }

}
