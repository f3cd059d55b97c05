/*
 * Holds port ranges written as "start-end" strings and parses them into two-element integer lists.
 * getPortRanges silently drops entries that fail to parse, fall outside 0 to 65535 or run
 * backwards. isValid rejects the whole list at the first such entry, so a list that passes isValid
 * yields one pair per string. A null list counts as valid and gives no ranges, and only the string
 * list goes into the parcel.
 */
package com.sybetro.model

import android.os.Parcel
import android.os.Parcelable
import ig.GsonHelper
import validation.Validatable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MultiPathWhiteList(@Expose @SerializedName("port_ranges") var portRangeStrs: ArrayList<String>? = null) :
    Validatable, Parcelable {

    /**
     * Builds a new list on each call; for example, ["1000-2000", "80", "9-3"] gives [[1000,
     * 2000]], because "80" has no dash and 9-3 runs backwards.
     */
    fun getPortRanges(): ArrayList<List<Int>> {
        val ret = ArrayList<List<Int>>()
        if (portRangeStrs == null) return ret
        for (udpPortRangeStr in portRangeStrs!!) {
            // A dash inside a number also splits, so "-5-10" gives three parts and is skipped.
            val s = udpPortRangeStr.split("-".toRegex()).toTypedArray()
            if (s.size != 2) continue
            var start: Int?
            var end: Int?
            try {
                start = Integer.parseInt(s[0])
                end = Integer.parseInt(s[1])
                if (start < 0 || start > 65535 || end < 0 || end > 65535) {
                    continue
                }
                if (end < start) continue
                val sublist = ArrayList<Int>()
                sublist.add(start)
                sublist.add(end)
                ret.add(sublist)
            } catch (e: NumberFormatException) {
                continue
            }
        }
        return ret
    }

    /**
     * Uses the same parsing and range checks as getPortRanges, but any bad entry makes the whole
     * list invalid.
     */
    override fun isValid(): Boolean {
        if (portRangeStrs == null) return true
        var start: Int?
        var end: Int?
        for (udpPortRangeStr in portRangeStrs!!) {
            val s = udpPortRangeStr.split("-".toRegex()).toTypedArray()
            if (s.size != 2) return false
            try {
                start = Integer.parseInt(s[0])
                end = Integer.parseInt(s[1])
                if (start < 0 || start > 65535 || end < 0 || end > 65535) {
                    return false
                }
                if (end < start) return false
            } catch (e: NumberFormatException) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return GsonHelper().dump(this)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the list as it is, including null, and CREATOR reads it back with
        // createStringArrayList.
        out.writeStringList(portRangeStrs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiPathWhiteList> =
            object : Parcelable.Creator<MultiPathWhiteList> {
                override fun createFromParcel(parcel: Parcel): MultiPathWhiteList {
                    return MultiPathWhiteList(parcel.createStringArrayList())
                }

                override fun newArray(size: Int): Array<MultiPathWhiteList?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
