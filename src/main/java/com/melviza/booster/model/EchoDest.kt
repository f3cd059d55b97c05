/*
 * Models an echo target host and port read from JSON by Gson, with a validity check and a test of
 * whether the host is a domain name rather than an IP address.
 */
package com.melviza.booster.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import androidx.core.util.PatternsCompat
import validation.Validatable

data class EchoDest(
        @Expose
        @SerializedName("host")
        val host: String?,
        @Expose
        @SerializedName("port")
        val port: Int
) : Validatable {
	var tag: Any? = null
	var domain2Ip: String? = null

	/**
	 * Equality also requires a matching tag, and domain2Ip is ignored; hashCode uses only host and
	 * port, which stays consistent because equal objects share both.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other == null || javaClass != other.javaClass) return false
		other as EchoDest
		if (host != other.host) return false
		if (port != other.port) return false
		if (tag != other.tag) return false
		return true
	}

	override fun hashCode(): Int {
		return (host?.hashCode() ?: 0) * 31 + port
	}

	fun isDomainEcho(): Boolean {
		return !PatternsCompat.IP_ADDRESS.matcher(host).find()
	}

	override fun isValid(): Boolean {
		// Port 0 passes; only a negative port or a null or empty host fails.
		return !host.isNullOrEmpty() && port >= 0
	}

	override fun toString(): String {
		return "domain: $host, port: $port"
	}
}
