/*
 * An OkHttp interceptor that binds the chain's existing connection socket, when there is one, to
 * the given Android network before proceeding.
 */
package app.log

import android.net.Network
import okhttp3.Interceptor
import okhttp3.Response

class NetworkBindingInterceptor(val network: Network) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val connection = chain.connection()
        if (connection != null) {
            network.bindSocket(connection.socket())
        }
        return chain.proceed(chain.request())
    }
}
