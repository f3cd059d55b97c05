package app.net.base

import android.net.Uri
import app.net.NameValuePair
import com.android.volley.Request
import com.android.volley.Response

/**
 * Base of the app's Volley requests. The params go into the url's query string, and the parsed
 * result goes to the listener.
 */
abstract class NetworkRequest2<T>(
    method: Int,
    url: String?,
    params: Array<NameValuePair>?,
    private val listener: Response.Listener<in T>?,
    errorListener: Response.ErrorListener?,
) : Request<T>(method, withQuery(url, params), errorListener) {

    override fun deliverResponse(response: T) {
        listener?.onResponse(response)
    }

    companion object {
        /**
         * For example "https://host/v3/game?gid=1" gets "&page=2" for NameValuePair("page", 2).
         */
        @JvmStatic
        fun withQuery(url: String?, params: Array<NameValuePair>?): String? {
            if (url == null || params.isNullOrEmpty()) {
                return url
            }
            val builder = Uri.parse(url).buildUpon()
            for (param in params) {
                builder.appendQueryParameter(param.name, param.value)
            }
            return builder.build().toString()
        }
    }
}
