/*
 * Holds one speed-test task parsed by Gson from its exposed JSON fields, plus runtime state:
 * failCount and the per-round results. isValid checks protocol and category, clears results, drops
 * invalid destinations, and requires positive rounds, packets and interval and at least one
 * destination.
 */
package app.nettest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.system.DataValidator
import mimezo.SpeedTestDest
import validation.Validatable

class SpeedTestTask2 : Validatable {
    var failCount = 0
    var results : ArrayList<Any> = arrayListOf()
    /**
     * Gson fills this through reflection; the private setter leaves isValid as the only other
     * writer in this class.
     */
    @SerializedName("machines")
    @Expose
    var destinations: List<SpeedTestDest> = emptyList()
        private set
    @SerializedName("seq")
    @Expose
    var seq: Int = 0
        private set

    /**
     * gid will only exist when D to client
     * so if gid is null a C to C speedtest
     */
    var gid: String? = null

    @SerializedName("protocol")
    @Expose
    var protocol: String = ""
        private set
    @SerializedName("rounds")
    @Expose
    var rounds : Int = 0
        private set
    @SerializedName("packets")
    @Expose
    var packets : Int = 0
        private set
    @SerializedName("interval_time")
    @Expose
    var intervalTime : Long = 0L
        private set
    @SerializedName("tr_options")
    @Expose
    private var trOptions: String? = null
    @SerializedName("category")
    @Expose
    var category : Int = 0
        private set

    fun isFinished(): Boolean {
        // Finished means exactly rounds result lists, so with rounds = 0 an empty list counts as
        // finished.
        return results.size == rounds
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SpeedTestTask2

        // Equality uses seq and category while hashCode uses seq alone, so tasks equal by this
        // rule always share a hash.
        return seq == other.seq && category == other.category
    }

    override fun hashCode(): Int {
        return seq
    }

    override fun isValid(): Boolean {
        if (protocol != "ICMP" &&
            protocol != "UDP" &&
            protocol != "TR"
        ) {
            return false
        }
        if (category != 0 && category != 1) {
            return false
        }
        // Resetting here means a validated task starts its round count from zero.
        results = arrayListOf()
        destinations = DataValidator.removeInvalid("Illegal IDLE speed test node:", destinations)
        return rounds > 0 && packets > 0 && intervalTime > 0 && destinations.isNotEmpty()
    }

    override fun toString(): String {
        return "NetSpeedTestTask(destList=$destinations, seq=$seq, protocol=$protocol, rounds=$rounds, " +
                "packets=$packets, interval=$intervalTime, trOpt=$trOptions, category=$category)"
    }
}
