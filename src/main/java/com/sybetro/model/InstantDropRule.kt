/*
 * Describes a rule that drops traffic to one port for every IP except those in a blacklist. It is
 * filled from JSON by Gson and parcelled as a string list followed by the port.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import validation.Validatable

data class InstantDropRule(
    @field:SerializedName("ip_blacklist") @field:Expose var ipBlackList: List<String> = listOf(),
    @field:SerializedName("port") @field:Expose var port: Int
) : Validatable, Parcelable {

    companion object {
        const val POLICY_RESET = "RESET"
        const val POLICY_CLOSE = "CLOSE"

        @JvmField
        val CREATOR: Parcelable.Creator<InstantDropRule> = Creator()
    }

    /**
     * Only the port is checked, and any value from 0 upward passes; the blacklist is not examined.
     */
    override fun isValid() = (port >= 0)

    fun match(ip: String, port: Int): Boolean {
        return if (port == this.port) {
            !ipBlackList.contains(ip)
        } else false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(ipBlackList)
        out.writeInt(port)
    }

    class Creator : Parcelable.Creator<InstantDropRule> {
        override fun createFromParcel(parcel: Parcel): InstantDropRule {
            return InstantDropRule(
                parcel.createStringArrayList(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InstantDropRule?> {
            return arrayOfNulls(size)
        }
    }
}
