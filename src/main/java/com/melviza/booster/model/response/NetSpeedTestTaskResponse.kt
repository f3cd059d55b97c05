/*
 * Wraps the speed test tasks parsed from JSON. isValid filters them through DataValidator and
 * returns true whatever it removes.
 */
package com.melviza.booster.model.response

import app.nettest.SpeedTestTask2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import app.system.DataValidator

data class NetSpeedTestTaskResponse(
        @Expose @SerializedName("tasks") var tasks: List<SpeedTestTask2>
) : GbNetworkResponse() {

    override fun isValid(): Boolean {
            tasks = DataValidator.removeInvalid("Invalid IDLE speed test task:", tasks)
            return true
        }

    /**
     * Overwrites gid on every task with the same value.
     */
    fun setGid(gid: String?) {
        tasks.forEach { t -> t.gid = gid }
    }
}
