package com.sybetro.process

import f8.g_2
import java.security.cert.X509Certificate

// 按procedureId分派到对应的lambda实现
class DispatchLambda(private val procedureId: Int, private val attachment: Any?) : Function0<Any?> {
    /**
     * Id 0 reconnects. Any other id takes the certificate path, and an attachment of the wrong
     * type throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (procedureId) {
            0 -> (attachment as BoostProcessConnector).reconnectMainProcess()
            else -> {
                val connection = attachment as g_2
                connection.e!!.a().map { it as X509Certificate }
            }
        }
    }
}
