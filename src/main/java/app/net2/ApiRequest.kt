/*
 * Builds the app's Volley API requests and parses their responses. Each request collects device,
 * session and analytics fields as headers and signs its parameters and body with a timestamp seed
 * in whole seconds. The JSON body is encoded, AES-encrypted with a key derived from the base host,
 * and Base64-encoded. Responses take the reverse path and are parsed into the type argument T,
 * which is read from the subclass declaration. The constructor attaches a parent handler to the
 * caller's listener, and that handler logs the timing of each outcome from startTime, which is set
 * when the request joins a queue.
 */
package app.net2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.WindowManager
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppUtils2
import app.boost.ui2.BoostStateListener
import cmp.CmpLogConfig
import app.boost.ui2.DeviceInfo
import app.boost.ui2.LocaleUtils
import app.boost.ui2.SensorsTracker
import app.boost.ui2.UserInfoManager
import app.boost.ui2.validateHeader
import api.ApiUrls
import app.system.AppContextHolder
import app.system.DensityUtils
import common.DebugDump
import app.net.NameValuePair
import app.net.base.NetworkRequest2
import app.net.options.GbResponseHandler
import app.log.Logger2
import app.dns.HttpDnsChecker
import app.ui.ViewBindings
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.HttpHeaderParser
import com.appsflyer.AppsFlyerLib
import com.sybetro.utils.NativeUtils
import com.melviza.booster.model.log.logRequestTimeout
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.utils.AppUtils
import com.melviza.booster.utils.GbFCMService
import com.ps.framework.utils.MD5Utils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.time.Duration.Companion.seconds
import org.json.JSONObject

/**
 * 所有协议请求的基类
 * Base class for all requests
 */
open class ApiRequest<T : GbNetworkResponse?>(method: Int, url: String?, @JvmField val params: Array<NameValuePair>?,
                                             bodyJson: String?,
                     listener: GbResponseHandler<in T>?)
    : NetworkRequest2<T>(method, url, params, listener, listener) {
    /**
     * Body that getBody encrypts; null means no body is sent.
     */
    val bodyJson: String?
    var sign: String?
    var seed: String
    /**
     * Elapsed-realtime milliseconds set in setRequestQueue; the parent handler subtracts it from
     * the time of each outcome, so logged durations mean something only after the request has been
     * queued.
     */
    var startTime = 0L

    /**
     * Session values shared across the whole process: commonParams reads them from AppSessionStore
     * only while they are null, and every later request reuses the cached values.
     */
    companion object {
        @JvmField
        var sessionId: String? = null
        @JvmField
        var jwtToken: String? = null

        /**
         * 所有api请求通用的请求参数
         * 可以根据withUserId 进行配置 (是否加入 DeviceId SID JWT 唯一标识字段)
         *
         * Common request parameters that all api requests need to add
         * Unique identification fields (DeviceId, SID, JWT) are added according to withUserId
         */
        @JvmStatic
        fun commonParams(context: Context, withUserId: Boolean): HashMap<String, String?> {
            // Every value is a string. ScreenSize is formatted with an English locale, so the
            // decimal separator is always a dot; for example, a 6.1-inch diagonal becomes "6.10".
            // Abi is the first supported ABI, and Abis is the full list from DeviceInfo.
            return hashMapOf<String, String?>(
                "SystemType" to "android",
                "SystemVersion" to Build.VERSION.SDK_INT.toString(),
                "BundleId" to context.packageName,
                "AppVersion" to AppUtils.getVersionCode().toString(),
                "AppVersionCode" to "3.44.1",
                "Resolution" to "${DensityUtils.convert(context, context.resources.configuration.screenWidthDp)}x${DensityUtils.convert(context, context.resources.configuration.screenHeightDp)}",
                "ScreenSize" to String.format(Locale.ENGLISH, "%.2f", logicalScreenSize().toFloat()), // inch
                "ScreenDpi" to context.resources.displayMetrics.densityDpi.toString(),
                "Brand" to Build.BRAND,
                "Manufacturer" to Build.MANUFACTURER,
                "Model" to Build.MODEL,
                "Product" to Build.PRODUCT,
                "Rom" to Build.DISPLAY,
                "Channel" to "googleplay",
                "Locale" to LocaleUtils.getLocaleTag(),
                "Root" to if (NativeUtils.checkDeviceRoot()) "1" else "0",
                "SystemDebug" to if (NativeUtils.checkBuildTags()) "1" else "0",
                "Abi" to Build.SUPPORTED_ABIS[0],
                "Abis" to DeviceInfo.getSupportedAbis(),
                "ConnectMode" to "domain",
            ).apply {
                // Only with withUserId are DeviceId, SID and JWT added. The first call loads the
                // session id and token into the companion fields. Either may still be null if
                // storage holds nothing, and then the map stores null.
                if (withUserId) {
                    this["DeviceId"] = DeviceInfo.getDeviceId()
                    if (sessionId == null) sessionId = AppSessionStore.getSessionId()
                    this["SID"] = sessionId
                    if (jwtToken == null) {
                        jwtToken = AppSessionStore.getPreferences().getString("jwt", null)
                    }
                    this["JWT"] = jwtToken
                }


                // 获取 sim Operator
                val simOperatorValue = AppUtils2.getSimOperator()
                val operator: String? = null
                if (!TextUtils.isEmpty(operator)) {
                    this["Operator"] = operator
                } else if (simOperatorValue != null) {
                    this["Operator"] = simOperatorValue
                }


                // The telephony device id is read only below API 23. On newer systems, or when no
                // TelephonyManager is available, Imei is an empty string.
                @Suppress("DEPRECATION")
                this["Imei"] = if (Build.VERSION.SDK_INT < 23) {
                    (AppContextHolder.get().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.deviceId ?: ""
                } else ""

                // SecTag holds an MD5 hash of the device id and is added even when withUserId is
                // false.
                this["SecTag"] = MD5Utils.md5(DeviceInfo.getDeviceId())

                // UUID and UserID are empty strings when no user info is stored.
                this["UUID"] = if (UserInfoManager.getUserInfo() != null) UserInfoManager.getUserInfo()!!.uuid else ""
                this["UserID"] = if (UserInfoManager.getUserInfo() != null) "${UserInfoManager.getUserInfo()!!.userId}" else ""

                // All fields below, from attribution, installer and analytics ids to FirebaseID,
                // are added only after the agreement has been shown. Before that, the map ends
                // here.
                if (!AppSessionStore.hasDisplayedAgreement()) return@apply
                AppSessionStore.getPreferences().getString("appsflyer_media_source", null)?.let {
                    this["MediaSource"] = it
                }
                AppUtils.getPackageInstaller(AppContextHolder.get().packageName)?.let {
                    this["Installer"] = it
                }
                AppsFlyerLib.getInstance().getAppsFlyerUID(AppContextHolder.get())?.let {
                    this["AppsFlyerID"] = it
                }
                analytics.AnalyticsReporter.campaign?.let {
                    this["Campaign"] = it
                }
                // The time-zone offset comes from the analytics SDK's preset properties only when
                // tracking is enabled and the key is present; otherwise it is "0".
                val timeZone = if (SensorsTracker.enabled) {
                    val presetProperties = SensorsDataAPI.sharedInstance().presetProperties
                    if (presetProperties.has("\$timezone_offset")) {
                        presetProperties["\$timezone_offset"].toString()
                    } else "0"
                } else "0"
                this["TimeZoneOffset"] = timeZone
                //神策
                this["DistinctID"] = SensorsDataAPI.sharedInstance().distinctId ?: ""
                // The anonymous id is cached in SensorsTracker and fetched from the SDK again only
                // while the cache is null or empty.
                if (SensorsTracker.anonymousId == null || SensorsTracker.anonymousId!!.isEmpty()) {
                    SensorsTracker.anonymousId = SensorsDataAPI.sharedInstance().anonymousId
                }
                this["AnonymousID"] = SensorsTracker.anonymousId ?: ""

                GbFCMService.token?.let { token ->
                    this["FirebaseID"] = token
                }
            }
        }

        // screen diagonal in inches, rounded to two decimals; 0 when no window manager is available
        private fun logicalScreenSize(): Double {
            val manager = AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE) as? WindowManager
                ?: return 0.0
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            manager.defaultDisplay.getRealMetrics(metrics)
            val width = (metrics.widthPixels / metrics.xdpi).toDouble().pow(2)
            // Each side in inches is pixels divided by that axis's dpi. For example, 1080 px at
            // 400 dpi gives 2.7 and 2340 px at 400 dpi gives 5.85. Then sqrt(7.29 + 34.2225) is
            // about 6.4431, and times 100 this rounds to 644, giving 6.44.
            val diagonal = sqrt((metrics.heightPixels / metrics.ydpi).toDouble().pow(2) + width) * 100.0
            return diagonal.roundToInt() / 100.0
        }
    }

    /**
     * Order matters here: bodyJson must be set before the sign is computed from it. The listener
     * is also given this request as its retryRequest before the parent handler is attached.
     */
    init {
        // A POST or PUT with a null or empty body sends the empty JSON object "{}" instead. Other
        // methods keep the given value, so a GET with no body sends none.
        if ((method == Request.Method.POST || method == Request.Method.PUT) && TextUtils.isEmpty(bodyJson)) {
            this.bodyJson = JSONObject().toString()
        } else {
            this.bodyJson = bodyJson
        }
        // A handler of a supertype (often GbNetworkResponse) handles this request's type too.
        @Suppress("UNCHECKED_CAST")
        val listener = listener as GbResponseHandler<T>?
        listener?.retryRequest = this

        // A positive httpsRequestTimeoutInterval from the loaded setup, in seconds, becomes a
        // retry policy with one retry; for example, 15 becomes 15000 ms. Otherwise the policy set
        // by the superclass stays.
        AppSessionStore.loadSetup()
        val setup = AppSessionStore.setup
        if (setup != null) {
            val timeout = setup.httpsRequestTimeoutInterval
            if (timeout > 0) {
                setRetryPolicy(
                    DefaultRetryPolicy(timeout.seconds.inWholeMilliseconds.toInt(), 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
                )
            }
        }
        // The seed is the current Unix time in whole seconds, as text. It goes to the native
        // signer together with the parameter source and the encoded body, and getHeaders sends
        // both seed and sign, so the two must always be computed together.
        val seconds = System.currentTimeMillis() / 1000
        seed = "$seconds"

        sign = NativeUtils.getNativeAPI(
            CmpLogConfig.buildSignSource(params), seed,
            this.bodyJson?.let { CmpLogConfig.encode(it) }
        )
        // The parent handler only logs. It is created per request so its messages can include this
        // request's URL, startTime, current timeout and responseSize.
        listener?.parentHandler = object : GbResponseHandler<T>() {
            override fun handleError(error: VolleyError) {
                error.printStackTrace()
                val duration = SystemClock.elapsedRealtime() - startTime
                var statusCode = 0
                var traceId: String? = null
                // When the error has no network response, for example a connection failure, the
                // status stays 0 and the trace id stays null.
                error.networkResponse?.let { networkResponse ->
                    statusCode = networkResponse.statusCode
                    networkResponse.allHeaders?.let { headerList ->
                        for (header in headerList) {
                            if (header == null) continue
                            // Header names are compared ignoring case, and the first matching
                            // header is used.
                            if ("Gub-Trace-Id".equals(header.name, ignoreCase = true)) {
                                traceId = header.value
                                break
                            }
                        }
                    }
                }
                val host = Uri.parse(url).host
                // useHttpDns records whether HttpDnsChecker reports the URL's host; a URL without
                // a host logs false.
                val useHttpDns = host != null && HttpDnsChecker.check(host)

                val message = "\"message\":\"${error.message}\",\"status\":$statusCode"
                val msg =
                    "Request error(${duration}ms/${retryPolicy.currentTimeout}ms): {\"url\":\"${getUrl()}\",$message, gubTraceId: $traceId, useHttpDns: $useHttpDns}"
                Logger2.warn("NETWORK", msg)
                // Timeouts are also reported separately, with the measured duration.
                if (error is TimeoutError) {
                    logRequestTimeout(getUrl(), duration)
                }
                getHeaders()
            }

            override fun handleFailure(errorResponse: FailureResponse<T>): Boolean {
                val duration = SystemClock.elapsedRealtime() - startTime
                val host = Uri.parse(url).host
                val useHttpDns = host != null && HttpDnsChecker.check(host)
                val message = "$errorResponse"
                val msg =
                    "Request failed(${duration}ms/${retryPolicy.currentTimeout}ms): {\"url\":\"${getUrl()}\",\"response\":\"$message\"\"useHttpDns\":\"$useHttpDns\"}"
                Logger2.warn("NETWORK", msg)
                getHeaders()
                return true
            }

            override fun handleSuccess(data: T) {
                val duration = SystemClock.elapsedRealtime() - startTime
                val host = Uri.parse(url).host
                val useHttpDns = host != null && HttpDnsChecker.check(host)
                // responseSize is the raw encrypted byte count that parseNetworkResponse records;
                // it is still -1 if parsing never ran.
                val msg =
                    "Request succeeded(${duration}ms/${responseSize}B/${retryPolicy.currentTimeout}ms): ${getUrl()}, useHttpDns:$useHttpDns"
                Logger2.info("NETWORK", msg)
            }
        }
    }

    /**
     * Byte length of the last raw response body before decoding; it is -1 until a response has
     * been parsed.
     */
    var responseSize: Int = -1

    /**
     * startTime is stamped when Volley attaches the request to its queue, so logged durations
     * include time spent waiting in the queue and any retry.
     */
    final override fun setRequestQueue(requestQueue: RequestQueue): Request<*> {
        startTime = SystemClock.elapsedRealtime()
        return super.setRequestQueue(requestQueue)
    }

    /**
     * 由子类解析 实例化
     * the subclass parses and instantiates
     */
    open fun parseJson(json: String): T? {
        // The type is read from this object's direct superclass, so the class must be declared
        // directly as ApiRequest<X>, as DialogRequest is. For a subclass of such a class, the
        // superclass is not a ParameterizedType and the cast throws ClassCastException.
        val classType = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        @Suppress("UNCHECKED_CAST")
        return DebugDump.parseType(json, classType) as T?
    }

    /**
     * Recomputes seed and sign from the current time with the same inputs as the init block, so
     * the request carries a fresh pair, because getHeaders reads both fields on every call.
     */
    fun refreshSign() {
        val seconds = System.currentTimeMillis() / 1000
        this.seed = "$seconds"
        sign = NativeUtils.getNativeAPI(
            CmpLogConfig.buildSignSource(params), this.seed,
            this.bodyJson?.let { CmpLogConfig.encode(it) }
        )
    }

    /**
     * Returns null when there is no body. Otherwise the JSON bytes go through ViewBindings.encode,
     * are AES-encrypted with the key for the request's base host, and are Base64-encoded without
     * line breaks. parseNetworkResponse reverses these steps with the key for the same host.
     */
    final override fun getBody(): ByteArray? {
        val body = bodyJson
        if (body == null) return null
        return try {
            // encryption
            val key = BoostStateListener.deriveAesKey(ApiUrls.getBaseHost(getUrl()))

            val input = ViewBindings.encode(body.toByteArray())

            val aesCipher = Cipher.getInstance("AES/ECB/PKCS7Padding").apply {
                init(Cipher.ENCRYPT_MODE, key)
            }
            val encoded = aesCipher.doFinal(input)
            val result = Base64.encode(encoded, Base64.NO_WRAP)
            Logger2.info("NETWORK", "Make a request (${getUrl()}) and post content size: ${result.size}B")
            result
        } catch (e: IOException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        } catch (e: InvalidKeyException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        } catch (e: NoSuchPaddingException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        } catch (e: BadPaddingException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        } catch (e: IllegalBlockSizeException) {
            VolleyLog.wtf(
                "Unsupported Encoding while trying to get the bytes of %s using %s",
                body, "utf-8"
            )
            e.printStackTrace()
            null
        }
    }

    /**
     * The content type is plain text because the body sent is Base64 text, not JSON.
     */
    final override fun getBodyContentType(): String {
        return "text/plain; charset=utf-8"
    }

    @Suppress("UNCHECKED_CAST")
    final override fun getHeaders(): MutableMap<String, String> {
        val headers = commonParams(AppContextHolder.get(), true) as HashMap<String, String>
        headers["Content-Type"] = getBodyContentType()
        headers["Seed"] = "${seed}"
        headers["Sign"] = "${sign}"
        return headers
    }

    /**
     * Use [getBody].
     */
    @Deprecated("Use getBody().")
    final override fun getPostBody(): ByteArray? {
        return getBody()
    }

    /**
     * Reverses getBody: it decodes the body text in the response charset from Base64, decrypts it
     * with the key for the request's host, decodes it with ViewBindings, and parses it with
     * parseJson. A null result is logged as a warning but still returned as a success.
     */
    override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        var result: T? = null
        var jsonString: String? = null
        try {
            responseSize = response.data.size

            // decryption
            val host = ApiUrls.getBaseHost(getUrl())
            val encoded = java.lang.String(response.data, HttpHeaderParser.parseCharset(response.headers)).toString()
            val encryptedBuffer = Base64.decode(encoded, Base64.NO_WRAP)

            val key = BoostStateListener.deriveAesKey(host)
            val aesCipher = Cipher.getInstance("AES/ECB/PKCS7Padding").apply {
                init(Cipher.DECRYPT_MODE, key)
            }
            val decrypted = aesCipher.doFinal(encryptedBuffer)

            jsonString = String(ViewBindings.decode(decrypted))
            result = parseJson(jsonString)
            val msg = "parse json raw data: $jsonString"
            if (result == null) Logger2.warn("DATA", msg)
            getUrl()
            val headers = getHeaders()
            SystemClock.elapsedRealtime()
            // Headers are rebuilt and handed to validateHeader before success is returned; any
            // exception from it that is not caught below propagates.
            validateHeader(headers as HashMap<String, String>)
            return Response.success<T>(result, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: ClassCastException) {
            Logger2.warn("DATA", "cce raw data: $jsonString")
            throw ClassCastException("Response data class should extends GbNetworkResponse")
        } catch (e: IOException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: NoSuchAlgorithmException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: InvalidKeyException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: NullPointerException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: NoSuchPaddingException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: BadPaddingException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        } catch (e: IllegalBlockSizeException) {
            Logger2.warn("DATA", "raw data: $jsonString")
            return Response.error(ParseError(e))
        }
    }
}
