/*
 * Integer error codes held as compile-time constants in the companion of an annotation kept only
 * in source, so the annotation itself leaves nothing at runtime.
 */
package com.sybetro.model

@Retention(AnnotationRetention.SOURCE)
annotation class Error {
    companion object {
        const val CONNECT_TIMEOUT = 10

        const val KEEP_ALIVE_TIMEOUT = 12
        const val LOGIN_BAD_PARAM = 3
        const val LOGIN_NEED_ACCOUNT = 5           // need account
        const val LOGIN_NEED_VIP = 6
        const val LOGIN_OTHER = 1
        const val LOGIN_SESSION_ERROR = 4
        const val LOGIN_SPROXY_OVERLOAD = 2
        const val RECONNECT_NO_TOKEN = 7
        const val SPROXY_RESTART = 9
        const val TLS_HAND_SHAKE_EXP = 11           // tls handshake failed
        const val UNKNOWN_ERROR = 8
    }
}
