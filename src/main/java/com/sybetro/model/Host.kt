/*
 * Host rule with a domain regex, two feature flags and SNI servers; match compiles the domain once
 * and caches it, and isValid prunes invalid servers in place.
 */
package com.sybetro.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import android.os.Parcelable

import common.DebugDump
import validation.Validatable

import app.system.DataValidator

import app.log.Logger2

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

@Parcelize
data class Host(
    @Expose @SerializedName("domain") val domain: String,
    @Expose @SerializedName("acc_tunnel") val accTunnel: Boolean,
    @Expose @SerializedName("webview_boost") val webviewBoost: Boolean,
    @Expose @SerializedName("destination_v2") var sniServers: List<SNIServer>
): Validatable, Parcelable {
    /**
     * Cached pattern, not parceled, so a parceled copy compiles again on its first match.
     */
    @IgnoredOnParcel
    private var mDomainPattern: Pattern? = null

    fun match(name: String) : Boolean{
        if(mDomainPattern == null){
            mDomainPattern = try {
                Pattern.compile(domain)
            }catch (exp: PatternSyntaxException){
                Logger2.info("CORE", exp.toString())
                // An uncompilable domain falls back to an empty pattern, whose find succeeds on
                // any name, so match then returns true for every input.
                Pattern.compile("")
            }
        }

        return mDomainPattern!!.matcher(name).find()
    }


    override fun isValid(): Boolean {
        val logMsg: String? = when {
            !DataValidator.isNotEmpty(domain) -> {
                "Host domain name is invalid: ${DebugDump().dump(this)}"
            }
            else -> {
                // Replaces the list with only its valid entries; an empty result still passes if
                // accTunnel is set.
                sniServers = DataValidator.filterValid("destination_v2 data exception: ", sniServers)
                if (sniServers.isEmpty() && !accTunnel) "Host is invalid:${DebugDump().dump(this)}" else null
            }
        }
        if (logMsg == null) {
            return true
        } else {
            Logger2.info("CORE",logMsg)
            return false
        }

    }
}
