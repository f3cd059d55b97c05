/*
 * Builds a Volley string request to the API whose body is AES-encrypted and Base64-encoded before
 * sending, and whose response is Base64-decoded and decrypted before delivery, with the key
 * derived from the URL's base host in both directions. The constructor fixes everything the
 * headers need up front: the body (defaulted for POST and PUT), a seed and a sign computed from
 * the sorted params, seed and encoded body. It also installs a feedback listener that logs timing,
 * size and whether the host uses HTTP DNS. The timing relies on startTimeMs, which is set when the
 * request is attached to a queue.
 */
package app.net2

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import api.ApiDomain.EndpointScope
import api.ApiUrls
import app.boost.ui2.BoostStateListener
import app.log.Logger2
import cmp.CmpLogConfig
import app.net.NameValuePair
import app.net.base.NetworkRequest2
import app.dns.HttpDnsChecker
import app.net.options.FeedbackResponseListener
import app.system.AppContextHolder
import app.ui.ViewBindings
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.sybetro.utils.NativeUtils
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import org.json.JSONObject

/**
 * The base URL scope comes from the path: any path containing "/events" uses EVENTS, every other
 * path uses CORE. The method string goes through httpMethodCode, so an empty or unknown method
 * becomes code 0.
 */
class ApiBridgeRequest(method: String?, path: String, referer: String?,  params: Array<NameValuePair>?, body: String?, listener: FeedbackResponseListener) : NetworkRequest2<String>(httpMethodCode(method), ApiUrls.getBaseUrl(if (path.contains("/events")) EndpointScope.EVENTS else EndpointScope.CORE) + path, params, listener, listener) {

    /**
     * Set in setRequestQueue; both callbacks subtract it from elapsedRealtime, so if the request
     * is never queued the logged time is the whole uptime.
     */
    var startTimeMs: Long = 0
    /**
     * Stays -1 until parseNetworkResponse records the byte count, so an error before parsing still
     * logs -1 in any later success message.
     */
    var responseSize = -1
    private val referer: String?
    private val seed: String
    private val body: String?
    private val sign: String?

    init {
        // A local copy shadows the parameter so an empty body can be replaced before it is stored
        // and hashed.
        var body = body
        // POST (1) and PUT (2) always send a JSON body
        if ((httpMethodCode(method) == 1 || httpMethodCode(method) == 2) && TextUtils.isEmpty(body)) {
            body = JSONObject().toString()
        }
        this.referer = referer
        // Whole Unix seconds as text, e.g. 1234567 ms gives "1234"; the same value goes into the
        // Seed header and the sign.
        seed = (System.currentTimeMillis() / 1000L).toString()
        this.body = body

        val sb = StringBuilder()
        // Sorts the caller's array in place by name, so buildSignSource below sees the params in
        // sorted order and the caller's array is reordered too.
        params?.let { p ->
            Arrays.sort(p, compareBy<NameValuePair> { it.name })
            for (nv in p) {
                if (sb.isNotEmpty()) {
                    sb.append("&")
                }
                if (nv.value == null) {
                    sb.append(CmpLogConfig.encode(nv.name))
                } else {
                    sb.append(CmpLogConfig.encode(nv.name) + "=" + CmpLogConfig.encode(nv.value))
                }
            }
        }

        val paramHash = CmpLogConfig.buildSignSource(params)
        // With no body (e.g. a GET) this is null, so the sign then covers only the params and the
        // seed.
        val bodyHash = body?.let { CmpLogConfig.encode(it) }
        sign = NativeUtils.getNativeAPI(paramHash, seed, bodyHash)

        // Replaces the listener's feedback listener, so these logging callbacks run for this
        // request's outcome.
        listener.setFeedbackListener(object : FeedbackResponseListener() {
            override fun onSuccess(response: String) {
                val time2Ms = SystemClock.elapsedRealtime()
                val time = time2Ms - startTimeMs
                val host = Uri.parse(this@ApiBridgeRequest.getUrl()).host
                // A URL without a host logs useHttpDns as false instead of calling the checker.
                val useHttpDns = host != null && HttpDnsChecker.check(host)
                Logger2.info("NETWORK", "ApiBridgeRequest request is successful (time-consuming" + time + "ms, size " + responseSize + "bytes): " + this@ApiBridgeRequest.getUrl() + ", " + "useHttpDns:" + useHttpDns)
                // The URL and headers are evaluated but not reported
                this@ApiBridgeRequest.getUrl()
                this@ApiBridgeRequest.getHeaders()
            }

            override fun onError(error: VolleyError) {
                val time2Ms = SystemClock.elapsedRealtime()
                val time = time2Ms - startTimeMs
                val host = Uri.parse(this@ApiBridgeRequest.getUrl()).host
                val useHttpDns = host != null && HttpDnsChecker.check(host)
                Logger2.error("NETWORK", "ApiBridgeRequest request error (time-consuming" + time + "ms): {\"url\":\"" + this@ApiBridgeRequest.getUrl() + "\",useHttpDns:" + useHttpDns + "\",\"message\":\"" + error.message + "\"}")
                // The URL and headers are evaluated but not reported
                this@ApiBridgeRequest.getUrl()
                this@ApiBridgeRequest.getHeaders()
            }
        })
    }

    /**
     * Records the start time before delegating, so the logged duration includes queue wait as well
     * as network time.
     */
    override fun setRequestQueue(requestRegistry: RequestQueue): Request<*> {
        startTimeMs = SystemClock.elapsedRealtime()
        return super.setRequestQueue(requestRegistry)
    }

    @Deprecated("Deprecated in Java")
    override fun getPostBody(): ByteArray? {
        // Routes the legacy body path to getBody, so both paths send the same encrypted bytes.
        return getBody()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
        try {
            val data = response.data
            // Recorded before decoding, so the size is of the encrypted payload as received.
            responseSize = data.size
            val baseHostBody = ApiUrls.getBaseHost(getUrl())
            val text = try {
                val charsetName = HttpHeaderParser.parseCharset(response.headers)
                // Uses the charset from the response headers; an unknown charset name falls back
                // to the platform default.
                java.lang.String(data, charsetName).toString()
            } catch (e: UnsupportedEncodingException) {
                String(data)
            }
            // The key comes from the same base host that getBody uses, so a request and its
            // response share one key.
            val key = BoostStateListener.deriveAesKey(baseHostBody)
            // Base64.decode throws IllegalArgumentException on malformed text, which is not in the
            // list below and so is rethrown rather than turned into a ParseError.
            val encrytedBytes = Base64.decode(text, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            // Decoding runs after decryption, mirroring getBody, which encodes before encrypting.
            val decryptedBytes = ViewBindings.decode(cipher.doFinal(encrytedBytes))
            val parsed = String(decryptedBytes)
            // The URL and headers are evaluated but not reported
            getUrl()
            getHeaders()
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            // Only these crypto and I/O failures become a Volley ParseError; every other exception
            // propagates out of the parse.
            if (e is IOException || e is NoSuchAlgorithmException || e is InvalidKeyException || e is NoSuchPaddingException || e is BadPaddingException || e is IllegalBlockSizeException) {
                return Response.error(ParseError(e))
            }
            throw e
        }
    }

    override fun getBodyContentType(): String {
        // Matches the Content-Type header, since the body is Base64 text rather than JSON.
        return "text/plain; charset=utf-8"
    }

    override fun getBody(): ByteArray? {
        // A null body means no request body is sent.
        if (body == null) {
            return null
        }
        try {
            val baseHostBody = ApiUrls.getBaseHost(getUrl())
            val plainBytes = ViewBindings.encode(body.toByteArray())
            val key = BoostStateListener.deriveAesKey(baseHostBody)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            // NO_WRAP keeps the Base64 output on one line, the same flag the response decoder
            // uses.
            return Base64.encode(cipher.doFinal(plainBytes), Base64.NO_WRAP)
        } catch (e: Exception) {
            if (e is NoSuchAlgorithmException || e is InvalidKeyException || e is NoSuchPaddingException || e is BadPaddingException || e is IllegalBlockSizeException || e is IOException) {
                Log.wtf("Volley", String.format(Locale.US, "Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8"))
                // Returning null sends the request with no body instead of failing it.
                return null
            }
            throw e
        }
    }

    override fun getHeaders(): Map<String, String> {
        // The cast throws ClassCastException if commonParams returns a map that is not a HashMap.
        val headers = ApiRequest.commonParams(AppContextHolder.get(), true) as HashMap<String, String>
        with (headers) {
            // put overwrites any Content-Type that commonParams already set.
            put("Content-Type", "text/plain; charset=utf-8")
            put("Seed", seed)
            // toString turns a null sign into the text "null" instead of omitting the header.
            put("Sign", sign.toString())
            // Referer is added only when one was given.
            referer?.let { put("Referer", it) }
        }
        return headers
    }

    companion object {
        // Maps an HTTP method name to the numeric method code of the request
        fun httpMethodCode(method: String?): Int {
            // The match is case-sensitive: "PATCH" gives 7, while "patch", null or "" give 0.
            return if (TextUtils.isEmpty(method)) {
                0
            } else when (method) {
                "OPTIONS" -> 5
                "HEAD" -> 4
                "POST" -> 1
                "PUT" -> 2
                "PATCH" -> 7
                "TRACE" -> 6
                "DELETE" -> 3
                else -> 0
            }
        }
    }
}
