package app.net2

import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import api.ApiDomain.EndpointScope
import api.ApiUrls
import app.boost.ui2.BoostStateListener
import app.boost.ui2.SignUtils
import app.log.Logger2
import app.log.config.CmpLogConfig
import app.net.NameValuePair
import app.net.base.NetworkRequest2
import app.net.dns.HttpDnsChecker
import app.net.options.FeedbackResponseListener
import app.system.AppContextHolder
import app.util.ViewBindings
import com.sybetro.utils.NativeUtils
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import l1.j_2
import l1.l_2
import l1.n_2
import l1.o_2
import l1.r_2
import l1.s_2
import m1.d_2
import org.json.JSONObject

class ApiBridgeRequest(method: String?, path: String, referer: String?,  params: Array<NameValuePair>?, body: String?, listener: FeedbackResponseListener) : NetworkRequest2<String>(httpMethodCode(method), ApiUrls.getBaseUrl(if (path.contains("/events")) EndpointScope.EVENTS else EndpointScope.CORE) + path, params, listener, listener) {

    var startTimeMs: Long = 0
    var responseSize = -1
    private val referer: String?
    private val seed: String
    private val body: String?
    private val sign: String?

    init {
        var body = body
        // POST (1) and PUT (2) always send a JSON body
        if ((httpMethodCode(method) == 1 || httpMethodCode(method) == 2) && TextUtils.isEmpty(body)) {
            body = JSONObject().toString()
        }
        this.referer = referer
        seed = (System.currentTimeMillis() / 1000L).toString()
        this.body = body

        val sb = StringBuilder()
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

        val paramHash = SignUtils.joinParams(params)
        val bodyHash = body?.let { CmpLogConfig.encode(it) }
        sign = NativeUtils.getNativeAPI(paramHash, seed, bodyHash)

        listener.setFeedbackListener(object : FeedbackResponseListener() {
            override fun onSuccess(response: String) {
                val time2Ms = SystemClock.elapsedRealtime()
                val time = time2Ms - startTimeMs
                val host = Uri.parse(this@ApiBridgeRequest.s()).host
                val useHttpDns = host != null && HttpDnsChecker.usesHttpDns(host)
                Logger2.info("NETWORK", "ApiBridgeRequest request is successful (time-consuming" + time + "ms, size " + responseSize + "bytes): " + this@ApiBridgeRequest.s() + ", " + "useHttpDns:" + useHttpDns)
                // The URL and headers are evaluated but not reported
                this@ApiBridgeRequest.s()
                this@ApiBridgeRequest.q()
            }

            override fun onError(error: r_2) {
                val time2Ms = SystemClock.elapsedRealtime()
                val time = time2Ms - startTimeMs
                val host = Uri.parse(this@ApiBridgeRequest.s()).host
                val useHttpDns = host != null && HttpDnsChecker.usesHttpDns(host)
                Logger2.error("NETWORK", "ApiBridgeRequest request error (time-consuming" + time + "ms): {\"url\":\"" + this@ApiBridgeRequest.s() + "\",useHttpDns:" + useHttpDns + "\",\"message\":\"" + error.message + "\"}")
                // The URL and headers are evaluated but not reported
                this@ApiBridgeRequest.s()
                this@ApiBridgeRequest.q()
            }
        })
    }

    override fun C(requestRegistry: n_2) {
        startTimeMs = SystemClock.elapsedRealtime()
        v = requestRegistry
    }

    @Deprecated("Deprecated in Java")
    override fun r(): ByteArray? {
        return n()
    }

    override fun y(response: j_2): o_2<String> {
        try {
            val data = response.b
            responseSize = data.size
            val baseHostBody = ApiUrls.getBaseHost(s())
            val text = try {
                val charsetName = d_2.b(response.c)
                java.lang.String(data, charsetName).toString()
            } catch (e: UnsupportedEncodingException) {
                String(data)
            }
            val key = BoostStateListener.keySpec(baseHostBody)
            val encrytedBytes = Base64.decode(text, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decryptedBytes = ViewBindings.decodeBytes(cipher.doFinal(encrytedBytes))
            val parsed = String(decryptedBytes)
            // The URL and headers are evaluated but not reported
            s()
            q()
            return o_2<String>(parsed, d_2.a(response))
        } catch (e: Exception) {
            if (e is IOException || e is NoSuchAlgorithmException || e is InvalidKeyException || e is NoSuchPaddingException || e is BadPaddingException || e is IllegalBlockSizeException) {
                return o_2<String>(l_2(e))
            }
            throw e
        }
    }

    override fun o(): String {
        return "text/plain; charset=utf-8"
    }

    override fun n(): ByteArray? {
        if (body == null) {
            return null
        }
        try {
            val baseHostBody = ApiUrls.getBaseHost(s())
            val plainBytes = ViewBindings.encodeBytes(body.toByteArray())
            val key = BoostStateListener.keySpec(baseHostBody)
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return Base64.encode(cipher.doFinal(plainBytes), Base64.NO_WRAP)
        } catch (e: Exception) {
            if (e is NoSuchAlgorithmException || e is InvalidKeyException || e is NoSuchPaddingException || e is BadPaddingException || e is IllegalBlockSizeException || e is IOException) {
                Log.wtf("Volley", s_2.a("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8"))
                return null
            }
            throw e
        }
    }

    override fun q(): Map<String, String> {
        val headers = ApiRequest.commonParams(AppContextHolder.get(), true)
        with (headers) {
            put("Content-Type", "text/plain; charset=utf-8")
            put("Seed", seed)
            put("Sign", sign.toString())
            put("Referer", referer.toString())
        }
        return headers
    }

    companion object {
        // Maps an HTTP method name to the numeric method code of the request
        fun httpMethodCode(method: String?): Int {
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
