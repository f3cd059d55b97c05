/*
 * Holds port-range strings read from JSON and checks them in two ways. getPortRanges drops bad
 * entries and returns [from, to] pairs, while isValid rejects the whole list at its first bad
 * entry. A null list is valid and gives no ranges.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import ig.GsonHelper
import validation.Validatable

class MultiPathWhiteList : Validatable {
    @SerializedName(value = "port_ranges")
    @Expose
    var portRangeStrs: ArrayList<String>? = null

    // Parses "from-to" entries, skipping malformed or out-of-range ones
    fun getPortRanges(): ArrayList<List<Int>> {
        val portRanges = ArrayList<List<Int>>()
        val strs = portRangeStrs ?: return portRanges
        for (s in strs) {
            // "8000-9000" splits into two parts, but a negative bound such as "-1-5" gives ["",
            // "1", "5"] and is dropped.
            val ports = s.split("-")
            if (ports.size != 2) {
                continue
            }
            try {
                val from = ports[0].toInt()
                val to = ports[1].toInt()

                // Both bounds are inclusive within 0..65535 and may be equal, so "80-80" keeps a
                // single port.
                if (from < 0 || from > 65535 || to < 0 || to > 65535 || to < from) {
                    continue
                }
                portRanges.add(arrayListOf(from, to))
            } catch (e : NumberFormatException) {
            }
        }
        return portRanges
    }

    override fun isValid(): Boolean {
        val strs = portRangeStrs ?: return true
        for (s in strs) {
            val ports = s.split("-")
            if (ports.size != 2) {
                return false
            }
            try {
                val from = ports[0].toInt()
                val to = ports[1].toInt()

                // This is the same rule as in getPortRanges, so a list that passes here has no
                // entries dropped there.
                if (from < 0 || from > 65535 || to < 0 || to > 65535 || to < from) {
                    return false
                }
            } catch (e : NumberFormatException) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return GsonHelper().dump(this)
    }
}
