/*
 * Carries one set of echo measurements: a Ping plus loss rate, deviation, max, min and average
 * delay, and a score. Gson maps these fields by their snake_case names. The class parcels them in
 * declaration order through writeToParcel and the CREATOR, and compares them field by field in
 * equals.
 */
package com.sybetro.task

import android.os.Parcel
import android.os.Parcelable

import com.sybetro.model.Ping

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EchoDelay(
    @Expose
    @SerializedName("ping")
    val ping: Ping,
    @Expose
    @SerializedName("loss_rate")
    val lossRate: Float = 1f,
    @Expose
    @SerializedName("deviation")
    val deviation: Int = 0,
    @Expose
    @SerializedName("max_delay")
    val maxDelay: Int = 0,
    @Expose
    @SerializedName("min_delay")
    val minDelay: Int = 0,
    @Expose
    @SerializedName("avg_delay")
    val avgDelay: Int = 0,
    @Expose
    @SerializedName("score")
    val score: Int = 0,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Covers every constructor property. The hashCode that the data class generates also uses all
     * of them, so equals and hashCode stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EchoDelay

        if (ping != other.ping) return false
        if (lossRate != other.lossRate) return false
        if (deviation != other.deviation) return false
        if (maxDelay != other.maxDelay) return false
        if (minDelay != other.minDelay) return false
        if (avgDelay != other.avgDelay) return false

        return score == other.score
    }

    /**
     * Writes the Ping first, then one float and five ints in field order. createFromParcel depends
     * on exactly this layout, so reordering or adding a field here requires the same change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        ping.writeToParcel(dest, flags)
        dest.writeFloat(lossRate)
        dest.writeInt(deviation)
        dest.writeInt(maxDelay)
        dest.writeInt(minDelay)
        dest.writeInt(avgDelay)
        dest.writeInt(score)
    }

    companion object CREATOR : Parcelable.Creator<EchoDelay> {
        override fun createFromParcel(parcel: Parcel): EchoDelay {
            // The positional reads after the float map, in order, to deviation, maxDelay,
            // minDelay, avgDelay and score.
            return EchoDelay(
                Ping.CREATOR.createFromParcel(parcel),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EchoDelay?> {
            return arrayOfNulls(size)
        }
    }
}
