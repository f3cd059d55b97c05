/*
 * Holds a rule made of an interval, a packet count, a byte count and a combine code, read from
 * JSON through Gson and passed between Android components as a Parcelable. isValid accepts the
 * rule only when all three thresholds are positive and combine equals the ordinal of some Combine
 * entry. writeToParcel and CREATOR must keep the same field order.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import validation.Validatable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultiPathTrafficIdentifyRule(
    @Expose @SerializedName("interval") val interval: Int,
    @Expose @SerializedName("packets") val packets: Int,
    @Expose @SerializedName("bytes") val bytes: Long,
    @Expose @SerializedName("condition_combine") val combine: Int
) : Validatable, Parcelable {
    /**
     * Matching by ordinal means combine is valid only when it is between 0 and the number of
     * Combine entries minus one; for example, 2 fails if Combine has two entries, and reordering
     * Combine changes what each stored code means.
     */
    override fun isValid(): Boolean {
        if (interval > 0 && packets > 0 && bytes > 0) {
            for (item in Combine.values()) {
                if (item.ordinal == combine) {
                    return true
                }
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are read back by position, so the order int, int, long, int must stay the same as in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(interval)
        out.writeInt(packets)
        out.writeLong(bytes)
        out.writeInt(combine)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPathTrafficIdentifyRule> =
            object : Parcelable.Creator<MultiPathTrafficIdentifyRule> {
                override fun createFromParcel(parcel: Parcel): MultiPathTrafficIdentifyRule {
                    return MultiPathTrafficIdentifyRule(
                        parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<MultiPathTrafficIdentifyRule?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
