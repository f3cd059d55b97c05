/*
 * Tuning parameters read by Gson and parcelable, with a feature switch; validation repairs the
 * object in place instead of rejecting it.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import validation.Validatable

import app.log.Logger2

import kotlinx.parcelize.Parcelize

@Parcelize
data class GrpConfig constructor(
    @Expose @SerializedName ("enable") var enable: Boolean,

    @Expose @SerializedName ("cellular_grp_max_band_times") var cellularGrpMaxBandTimes: Float,
    @Expose @SerializedName ("wifi_grp_max_band_times") var wifiGrpMaxBandTimes: Float,
    @Expose @SerializedName ("cellular_grp_max_band_times_dual") var dualOnCellularGrpMaxBandTimes: Float,
    @Expose @SerializedName ("wifi_grp_max_band_times_dual") var dualOnWifiGrpMaxBandTimes: Float,

    @Expose @SerializedName ("grp_min_loss") var minLoss: Float,
    @Expose @SerializedName ("grp_timeout_rtt_times") var timeoutRttTimes: Int
) : Validatable,Parcelable{

    /**
     * Always returns true; a negative parameter while enabled logs the object and turns enable
     * off, and any disabled config has all six numbers zeroed, so afterward no field is negative.
     */
    override fun isValid(): Boolean {
        val valueError = cellularGrpMaxBandTimes < 0
                || wifiGrpMaxBandTimes < 0
                || dualOnCellularGrpMaxBandTimes < 0
                || dualOnWifiGrpMaxBandTimes < 0
                || minLoss < 0
                || timeoutRttTimes < 0

        // Example: enable true and minLoss -1 disables the config here, and the block below then
        // zeroes every value.
        if (enable && valueError) {
            Logger2.info("CORE", "GrpConfig enabled, but params error: $this")
            enable = false
        }
        if (!enable) {
            cellularGrpMaxBandTimes = 0.0f
            wifiGrpMaxBandTimes = 0.0f
            dualOnCellularGrpMaxBandTimes = 0.0f
            dualOnWifiGrpMaxBandTimes = 0.0f
            minLoss = 0.0f
            timeoutRttTimes = 0
        }
        return true
    }
}
