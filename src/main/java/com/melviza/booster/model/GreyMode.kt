/*
 * Defines a time window, compared against System.currentTimeMillis, during which grey mode is
 * active.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import validation.Validatable

data class GreyMode(
        @Expose
        @SerializedName("start")
        val start: Long,
        @Expose
        @SerializedName("end")
        val end: Long
) : Validatable {

	fun isEnabled(): Boolean {
		val now = System.currentTimeMillis()
		// The window is half-open, so it is active at exactly start and inactive at exactly end.
		return start <= now && now < end
	}

	override fun isValid(): Boolean {
		return start > 0 && end > 0 && start < end
	}

	override fun toString(): String {
		return "GreyMode(start=$start, end=$end)"
	}
}
