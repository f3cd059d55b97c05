/*
 * Reads device details once at construction and caches a generated session token along with
 * settings decoded from its payload. Only getToken fills productTag, fbDomain and webDomain, so
 * getBaseUrl returns an empty string until getToken has parsed a token.
 */
package feedback

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import app.feedback.upload.FPConfig
import org.json.JSONException
import org.json.JSONObject

class ClientConfig(
    context: Context,
    val requestHelper: FileSource?,
    private val tokenGenerator: TokenGenerator
) {
    val platform: String
    val appVersion: String
    val screenSize: String
    var primaryDomainInfo : FPConfig? = null
    var fallbackDomainInfo: FPConfig? = null

    var token = ""
    var productTag = ""
    var fbDomain = ""
    var webDomain = ""

    /** The native page that show_native_page opens. */
    lateinit var accountConfig: AccountConfig
    private var tokenExpiry: Long = 0

    init {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        val displayMetrics = context.resources.displayMetrics
        val metaData = packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData

        // This is a flag in the manifest meta-data; when the flag is absent or false, the platform
        // is "Android".
        if (metaData?.getBoolean("feedback_system_type_is_tv", false) == true) {
            platform = "androidTV"
        } else {
            platform = "Android"
        }
        appVersion = packageInfo.versionName!!
        screenSize = displayMetrics.widthPixels.toString() + "x" + displayMetrics.heightPixels
    }

    /**
     * Trailing slashes are removed, so a domain ending in "/" or "//" comes back without them.
     */
    fun getBaseUrl(): String = fbDomain.trimEnd('/')

    suspend fun getToken(): String {
        val currentTime = System.currentTimeMillis()
        // The cached token is reused until five minutes before expiry. For example, with
        // tokenExpiry at 1_000_000 ms it is reused up to 700_000 ms. tokenExpiry starts at 0, so
        // the first call always generates a token.
        if (currentTime <= (tokenExpiry - 300_000)) {
            return token
        }
        val token = tokenGenerator()
        try {
            // Only the part before the first ':' is Base64-decoded and read as JSON.
            val decoded = Base64.decode(token.split(':').first(), Base64.DEFAULT)
            val json = JSONObject(String(decoded))
            productTag = json.getString("product_tag");
            fbDomain = json.getString("fb_domain");
            webDomain = json.optString("web_domain", "");
            // The payload timestamp is in seconds; it is stored in milliseconds.
            tokenExpiry = json.getLong("timestamp") * 1000
        } catch (e: IllegalArgumentException) {
            // Token is not valid Base64; it is still kept below
        } catch (e: JSONException) {
            // Token payload is not the expected JSON; it is still kept below
        }
        // The token is kept even when parsing failed. In that case tokenExpiry keeps its old
        // value, so a stale expiry makes the next call generate again.
        this.token = token
        return token
    }
}
