/*
 * Holds host settings parsed by Gson from a network response: two API endpoints, a probe server
 * URL, a mainland-IP flag and a country code. The initial values are fallbacks that Gson replaces
 * for keys present in the JSON. isValid accepts every instance. equals, hashCode and toString
 * cover all five fields.
 */
package app.boost.ui2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.melviza.booster.model.response.GbNetworkResponse
import java.util.Locale

class HostResponse : GbNetworkResponse() {
    @Expose
    @SerializedName("mobile_api")
    private val mobileAPI: String = ""

    @Expose
    @SerializedName("fb_api")
    private val fbAPI: String = ""

    @Expose
    @SerializedName("probe_other_server_url")
    val probeUrl: String = ""

    @Expose
    @SerializedName("mainland_ip")//是否为国内IP
    val isMainLandChinaIP = false

    @Expose
    @SerializedName("country_code")
    val countryCode: String

    init {
        // Runs at construction, before Gson sets the fields, so a country_code in the JSON
        // overrides the locale value. A locale with no country gives an empty string.
        countryCode = Locale.getDefault().country
    }

    override fun isValid(): Boolean {
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HostResponse) return false
        if (mobileAPI != other.mobileAPI) return false
        if (fbAPI != other.fbAPI) return false
        if (probeUrl != other.probeUrl) return false
        if (isMainLandChinaIP != other.isMainLandChinaIP) return false
        if (countryCode != other.countryCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mobileAPI.hashCode()
        result = 31 * result + fbAPI.hashCode()
        result = 31 * result + probeUrl.hashCode()
        result = 31 * result + if (isMainLandChinaIP) 1231 else 1237
        result = 31 * result + countryCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "HostResponse(mobileAPI=$mobileAPI, fbAPI=$fbAPI, probeUrl=$probeUrl, " +
            "isMainLandChinaIP=$isMainLandChinaIP, countryCode=$countryCode)"
    }
}
