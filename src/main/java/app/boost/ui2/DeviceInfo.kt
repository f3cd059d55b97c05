/*
 * Builds the device id once per process and caches it in cachedDeviceId. It starts from the native
 * id, or from a random 16-character MD5 slice saved under "uuid" when the native id is made of
 * zeros, and shifts each character. ABIs come back as the sorted SUPPORTED_ABIS list joined by
 * commas.
 */
package app.boost.ui2

import android.annotation.SuppressLint
import android.os.Build
import android.preference.PreferenceManager
import app.system.AppContextHolder as AppContext
import app.system.DataValidator as GidValidator
import com.sybetro.utils.NativeUtils
import com.ps.framework.utils.MD5Utils
import java.util.UUID
import java.util.regex.Pattern

object DeviceInfo {
    var cachedDeviceId: String? = null
    var cachedAbiList: String? = null

    /**
     * The v4 API key ApiUrls builds once for the device and reuses.
     */
    var cachedV4Key: String? = null

    @JvmStatic
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        cachedDeviceId?.let { return it }

        var deviceIdString: String? = null
        deviceIdString = NativeUtils.getDeviceId()
        // An all-zero native id is replaced by a stored random one
        if (null != deviceIdString && Pattern.compile("0+")
                .matcher(deviceIdString).matches()){
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
            deviceIdString = sharedPrefs.getString("uuid", null)
            if (!GidValidator.isNotEmpty(deviceIdString)) {
                // substring(8, 24) takes characters 8 through 23 of the digest; saving it lets
                // later processes reuse the same value.
                deviceIdString = MD5Utils.md5(UUID.randomUUID().toString()).substring(8, 24)
                sharedPrefs.edit().putString("uuid", deviceIdString).apply()
            }
        }
        val id = StringBuilder()
        // Digits and letters move two places forward, wrapping within their range
        for (c in deviceIdString.orEmpty().toCharArray()) {
            var shift = 0
            var i = c.code
            // '8' (56) becomes 58, minus 10 gives '0', and 'z' (122) becomes 124, minus 26 gives
            // 'b'; other characters pass through unchanged. A null native id gives an empty
            // string, which is still cached.
            if ((i in 48..57) || (i in 65..90) || (i in 97..122)) {
                i += 2
                if (57 < i && i <= 59) {
                    shift = 10
                } else if (90 < i && i <= 92 || 122 < i) {
                    shift = 26
                }
            }
            val ch = i - shift
            id.append(ch.toChar())
        }
        val no = id.toString()
        cachedDeviceId = no
        return no
    }

    @JvmStatic
    fun getSupportedAbis(): String {
        // Sorting gives a stable order, such as "arm64-v8a,armeabi,armeabi-v7a".
        val abis = Build.SUPPORTED_ABIS.sorted()
        return abis.joinToString(",")
    }
}
