/*
 * Describes one network speed test task read from JSON through Gson. isValid checks the task and
 * trims it, and then one list of EchoResult is collected per round until shouldUpload is true. The
 * fields gid, state, failedTimes and results sit outside the constructor, so equality uses only
 * seq and category.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import validation.Validatable
import app.system.DataValidator

data class NetSpeedTestTask(
    @Expose
    @SerializedName("machines")
    var destList: List<EchoDest>,
    // seq number of the task
    @Expose
    @SerializedName("seq")
    val seq: Int,
    //selected protocol, valid values are supported protocols
    @Expose
    @SerializedName("protocol")
    val protocol: String,
    // total rounds to test
    @Expose
    @SerializedName("rounds")
    val rounds: Int,
    // number of packets sent each time
    @Expose
    @SerializedName("packets")
    val packets: Int,
    // interval between each test
    @Expose
    @SerializedName("interval_time")
    val interval: Long,
    @Expose
    @SerializedName("tr_options")
    var trOpt: String?,
    @Expose
    @SerializedName("category")
    val category: Int
) : Validatable {

    var gid: String? = null
    var state = 0
    var failedTimes = 0

    /**
     * Two tasks are equal when seq and category match, whatever their destinations, protocol or
     * progress. Sets and maps therefore keep one entry per seq and category pair.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NetSpeedTestTask

        if (seq != other.seq) return false
        if (category != other.category) return false

        return true
    }

    /**
     * Combines the same two fields as equals, for example seq 5 with category 1 gives 31 * 5 + 1 =
     * 156.
     */
    override fun hashCode(): Int {
        var result = seq
        result = 31 * result + category
        return result
    }

    /**
     * With MAX_FAILED at 10, this is true from the tenth failure on.
     */
    fun failedLimitReached(): Boolean = failedTimes >= MAX_FAILED

    fun isInitialTask(): Boolean = state == 0

    fun isProtectTask(): Boolean = gid == null

    var results: MutableList<List<EchoResult>> = ArrayList()

    /**
     * Besides checking, this clears any collected results and drops invalid destinations, so
     * calling it on a running task loses its rounds.
     */
    override fun isValid(): Boolean {
        if (protocol != ICMP && protocol != UDP && protocol != TRACEROUTE) return false
        if (category !in 0..1) {
            return false
        }
        results = ArrayList()
        destList = DataValidator.removeInvalid("Illegal IDLE speed test node:", destList)
        return rounds > 0 && destList.isNotEmpty() && packets > 0 && interval > 0
    }


    /**
     * For example, rounds 3 with one stored round gives 2; the result goes negative if more rounds
     * are added than planned.
     */
    fun roundsLeft(): Int {
        return rounds - results.size
    }

    fun shouldUpload(): Boolean {
        return state == 2 || results.size == rounds
    }

    fun addRoundResult(result: List<EchoResult>) {
        results.add(result)
    }

    fun maskAsUnsupported() {
        state = 4
    }

    /**
     * Only state goes back to 0; results and failedTimes are kept.
     */
    fun prepareTryAgain() {
        state = 0
    }

    companion object {
        const val MAX_FAILED = 10
        const val ICMP = "ICMP"
        const val UDP = "UDP"
        const val TRACEROUTE = "TR"
    }
}
