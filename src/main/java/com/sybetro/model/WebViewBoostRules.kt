/*
 * Carries whether boosting is allowed and an optional SNI server between processes by writing both
 * fields into a Parcel and reading them back in the same order.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable

data class WebViewBoostRules(val canBoost: Boolean, val sniServer: String?): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WebViewBoostRules> = object : Parcelable.Creator<WebViewBoostRules> {
            // Fields are read in the order writeToParcel writes them, and the boolean travels as
            // an int in which any non-zero value means true.
            override fun createFromParcel(source: Parcel): WebViewBoostRules = WebViewBoostRules(
                source.readInt() != 0,
                source.readString()
            )

            override fun newArray(size: Int): Array<WebViewBoostRules?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canBoost) 1 else 0)
        dest.writeString(sniServer)
    }
}
