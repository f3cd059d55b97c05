/*
 * Chooses work by procedureId. 0 reconnects the BoostProcessConnector attachment. Any other id
 * treats the attachment as an OkHttp Connection and returns its peer certificates as
 * X509Certificate.
 */
package com.sybetro.process

import okhttp3.Connection
import java.security.cert.X509Certificate

// 按procedureId分派到对应的lambda实现
class DispatchLambda(private val procedureId: Int, private val attachment: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (procedureId) {
            0 -> (attachment as BoostProcessConnector).reconnectMainProcess()
            else -> {
                // A wrong attachment type throws ClassCastException, and a null handshake throws
                // from the !! below.
                val connection = attachment as Connection
                connection.handshake()!!.peerCertificates.map { it as X509Certificate }
            }
        }
    }
}
