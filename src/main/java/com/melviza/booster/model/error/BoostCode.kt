/*
 * Names each boost failure reason with its Code value, read as BoostCode.NAME through the
 * companion object. Every entry is a var, so an assignment anywhere changes the value seen by
 * every later reader.
 */
package com.melviza.booster.model.error

/**
 * SOURCE retention drops the annotation itself from compiled output; only the companion values
 * exist at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class BoostCode {
    companion object {
        var SERVER_OVERLOAD = Code.CODE_001
        var MAINLINK_RECONNECT_FAILED = Code.CODE_002
        var RUN_DIVIDER_FAILED = Code.CODE_003
        var VPN_ESTABLISH_FAILED = Code.CODE_004
        var MIUI9_TEST_VERSION = Code.CODE_005
        var SCREEN_OBSCURED = Code.CODE_007
        var START_VPN_FAILED = Code.CODE_009
        var ACCLIMIT_NETWORK_DISABLE = Code.CODE_012
        var ACCREQUEST_FAILED = Code.CODE_013
        var ACCREQUEST_ERROR = Code.CODE_014
        var ACC_SPEED_TEST_FAILED = Code.CODE_015
        var ACC_SPEED_TEST_RESULT_EMPTY = Code.CODE_016
        var START_VPNSERVICE_FAILED = Code.CODE_017
        var VPN_ALWAYS_ON_OTHERS = Code.CODE_018
        var VPN_PERMISSION_CANCEL = Code.CODE_019
        var BOOST_RULE_IS_NULL = Code.CODE_021
        var CONFIG_ERROR = Code.CODE_022
        var GAME_NOT_INSTALLED = Code.CODE_023
        var VPN_INCOMPLETE_FUNCTION = Code.CODE_024
        var ACCLIMIT_NETWORK_ERROR = Code.CODE_025
        var ACCLIMIT_REQUEST_FAILED = Code.CODE_026
        var ACC_RESPONSE_NULL = Code.CODE_029
        var MAIN_LINK_LOGIN_SESSION_ERROR = Code.CODE_031
        var MAIN_LINK_LOGIN_NEED_ACCOUNT = Code.CODE_032
        var MAIN_LINK_LOGIN_NEED_VIP = Code.CODE_033
        var ACCLIMIT_GENERAL_DIALOG_FAILED = Code.CODE_034
        var ACC_REGION_NOT_SUPPORT = Code.CODE_035
        var MAIN_LINK_TLS_LOGIN_FAILED = Code.CODE_036
        var START_VPN_PROCESS_ERROR = Code.CODE_037
    }
}
