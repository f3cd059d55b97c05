/*
 * Models one proxy endpoint, identified only by ip and port, together with round-trip-time tables
 * keyed by ISO code and by sub-region name. onIso2RTTStrReceive fills those tables from a JSON
 * string holding "iso2rtt" and "iso2sub2rtt" objects. getRTT then adds frontRTT to a rear RTT
 * looked up from the tables. Int.MAX_VALUE stands for "unknown", both in frontRTT and in every
 * getRTT result, so an unmeasured path sorts as the slowest. Equality and hashing ignore all RTT
 * state.
 */
package com.sybetro.model

import org.json.JSONException
import org.json.JSONObject

class TProxy(ip: String, port: Int) {
    companion object {
        const val max_reconnect_num = 10
        const val NOT_FORWARDING = 0
        const val FORWARDING = 1
    }

    var status = 0
    val ip: String = ip
    val port: Int = port

    var supportIpTcp: Boolean = false
    private val iso2RTT: MutableMap<String, Int> = mutableMapOf()
    /**
     * Stays at Int.MAX_VALUE until measured; both getRTT overloads return early in that case, so
     * the sentinel is never added to a rear RTT.
     */
    var frontRTT: Int = Int.MAX_VALUE
    private val iso2Sub2RTT: MutableMap<String, Map<String, Int>> = mutableMapOf()

    fun getRTT(isoCode: String, subName: String): Int {
        if (this.frontRTT == Int.MAX_VALUE) {
            return Int.MAX_VALUE
        }
        val rtt = getBackRTT(isoCode, subName)
        // Example: with frontRTT 20 and a back RTT of 35 the result is 55; a back RTT of -1 or
        // null gives Int.MAX_VALUE. The -1 can come from the region-wide fallback in getBackRTT.
        if (rtt == null || rtt == -1) {
            return Int.MAX_VALUE
        }
        return this.frontRTT + rtt
    }

    fun getRTT(targetISO: String?): Int {
        if (this.frontRTT == Int.MAX_VALUE) {
            return Int.MAX_VALUE
        }
        // Skips the sub-region table entirely; a null targetISO finds no entry and gives
        // Int.MAX_VALUE.
        val rtt = this.iso2RTT[targetISO]
        if (rtt == null || rtt == -1) {
            return Int.MAX_VALUE
        }
        return this.frontRTT + rtt
    }

    // Prefers the sub-region RTT; falls back to the region-wide RTT when it is missing or negative.
    fun getBackRTT(isoCode: String, subName: String?): Int? {
        val subRTTs = this.iso2Sub2RTT[isoCode]
        val rtt = subRTTs?.get(subName)
        if (rtt != null && rtt >= 0) {
            return rtt
        }
        return this.iso2RTT[isoCode]
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so a TProxy whose RTTs have changed still hashes to
        // the same bucket.
        return ip.hashCode() * 31 + port
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, rather than using an is-check, makes an instance never equal to a
        // subclass instance.
        if (javaClass != other?.javaClass) return false
        other as TProxy
        if (ip != other.ip) return false
        if (port != other.port) return false
        return true
    }

    fun onIso2RTTStrReceive(iso2rttStr: String, onParseJSONError: ((e: JSONException) -> Unit)? = null): Int {
        try {
            val jsonObj = JSONObject(iso2rttStr)
            val iso2rttObj = jsonObj.optJSONObject("iso2rtt")
            iso2rttObj?.let {
                // New entries are merged into the existing map, so ISO codes absent from this JSON
                // keep their old values. getInt throws on a non-integer value, and keys written
                // before that point stay written.
                for (iso in iso2rttObj.keys()) {
                    val rtt = iso2rttObj.getInt(iso)
                    this.iso2RTT[iso] = rtt
                }
            }

            val iso2sub2rttObj = jsonObj.optJSONObject("iso2sub2rtt")
            iso2sub2rttObj?.let {
                for (iso in iso2sub2rttObj.keys()) {
                    val sub2rtt = mutableMapOf<String, Int>()
                    val jsonObject= iso2sub2rttObj.optJSONObject(iso)
                    jsonObject?.let {
                        for (sub in jsonObject.keys()) {
                            val rtt = jsonObject.getInt(sub)
                            sub2rtt[sub] = rtt
                        }
                    }
                    // Each ISO code's sub-map is replaced whole. A non-object value stores an
                    // empty map, which makes getBackRTT fall back to the region-wide RTT.
                    this.iso2Sub2RTT[iso] = sub2rtt
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            onParseJSONError?.invoke(e)
        }
        // Returns 0 whether or not parsing failed; the failure is reported only through
        // onParseJSONError.
        return 0
    }
}
