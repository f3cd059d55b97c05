/*
 * Groups result codes: Close lists the ways a VPN session can end, Boost lists the outcomes of
 * starting a boost, and the companion turns a numeric main-link login error into a Boost value.
 */
package com.sybetro.model

class Code {
    enum class Close {
        VPN_REVOKE,
        ACTIVE_CLOSE,
        PASSIVE_CLOSE
    }

    enum class Boost {
        SUCCESS,
        STATE_ERROR,
        MAIN_LINK_ERROR,
        DIVIDER_ERROR,
        VPN_ESTABLISH_ERROR,
        START_VPN_FAILED,
        VPN_INCOMPLETE_FUNCTION,
        MIUI_ERROR,
        SDK_ERROR,
        START_VPN_SERVICE_FAILED,
        PARAMS_ERROR,
        VPN_PERMISSION_CANCEL,
        SPEED_TEST_ERROR,
        SPEED_TEST_RESULT_EMPTY,
        LOGIN_SPROXY_OVERLOAD,
        LIMIT_STATUS_VIP_REQUIRED,
        LIMIT_STATUS_ACCOUNT_REVOKED,
        LOGIN_SESSION_ERROR,
        MAIN_LINK_OTHER_ERROR,
        MAIN_LINK_CONNECT_TIMEOUT,
        MAIN_LINK_TLS_LOGIN_FAILED,
        LIMIT_STATUS_UNKNOWN,
        LIMIT_STATUS_LOGIN_REQUIRED,
        BASE_DATA,
        INIT_FIRST_ERROR,
        USER_CANCEL,
        VPN_ESTABLISH_ERROR_IN_DUAL_APP,
        CONTENT_PROVIDER_START_ERROR
    }

    companion object {
        /**
         * Codes 7, 10 and 11 share one branch, split by reEstablishSession: code 10 with true
         * gives MAIN_LINK_TLS_LOGIN_FAILED, and with false gives MAIN_LINK_CONNECT_TIMEOUT. Any
         * code not listed, such as 0 or 3, gives MAIN_LINK_OTHER_ERROR.
         */
        fun convertFromMainLinkError(loginErrorCode: Int, reEstablishSession: Boolean) =
            when (loginErrorCode) {
                7, 10, 11 -> if (reEstablishSession) Boost.MAIN_LINK_TLS_LOGIN_FAILED else Boost.MAIN_LINK_CONNECT_TIMEOUT
                5 -> Boost.LIMIT_STATUS_ACCOUNT_REVOKED
                4 -> Boost.LOGIN_SESSION_ERROR
                2 -> Boost.LOGIN_SPROXY_OVERLOAD
                6 -> Boost.LIMIT_STATUS_VIP_REQUIRED
                else -> Boost.MAIN_LINK_OTHER_ERROR
            }
    }
}
