/*
 * Builds analytics events for the subscription and payment flow, each by passing an event name and
 * key-value pairs to saveOthersLog. Optional arguments become pairs through ?.run, so an absent id
 * is passed as a null entry rather than a pair. Most events add LogParams.vipParam(). The
 * subscription page show, close and click events also add the appstore_access code from
 * getAppstoreAccessProperty, and the alert success and failure events add the VPN state from
 * commonProperties. Nothing is cached, so config and device state are read again on every call.
 */
package com.melviza.booster.model.log

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sybetro.BoostKit
import com.melviza.booster.model.isExternalPayConfig
import com.melviza.booster.model.isUniversalPayConfig
import com.melviza.booster.model.oldEventPropertyIsVip
import java.util.Currency
import app.pay.SubscriptionManager
import store.ViewBindings
import android.os.Build
import app.system.AppContextHolder
import app.boost.ui2.LogParams
import app.boost.ui2.MainlandRestriction

/**
 * The error_code pair is added only when a code is given; the default null leaves it out of the
 * pairs.
 */
fun externalPayFail(productId: String?, paymentType: String?, enterSource: Int, errorCode: Int? = null) {
    saveOthersLog("ELS_CREDIT_FAILED",
        LogParams.vipParam(),
        productId?.run { "product_id" to productId },
        paymentType?.run { "payment_type" to paymentType },
        "enter_source" to enterSource,
        errorCode?.run { "error_code" to errorCode })

}

/**
 * Revenue is a Long here, whereas subsPaySuccessLog takes a Float, and the currency is normalized
 * before logging.
 */
fun externalPaySuccess(productId: String?, paymentType: String?, gid: String?, enterSource: Int, revenue: Long, currency: String) {
    /*
     传过来的可能是$这样的符号，转换成USD这样的标准Code的字符，找不到时保持原值
     */
    val currencyCode = Currency.getAvailableCurrencies()
        .find {
            // Currency.getSymbol() uses the default locale, so the code a symbol maps to depends
            // on it. When several currencies share a symbol, the first one in the set's iteration
            // order wins.
            it.symbol == currency
        }?.currencyCode ?: currency

    saveOthersLog("ELS_CREDIT_SUCCESS",
        LogParams.vipParam(),
        productId?.run { "product_id" to productId },
        paymentType?.run { "payment_type" to paymentType },
        "enter_source" to enterSource,
        gid?.run { "gid" to gid },
        "revenue" to revenue,
        "currency" to currencyCode)
}

/**
 * Returns a single vpn pair, spread with * into the alert success and failure events.
 */
private fun commonProperties(): Array<Pair<String, Any?>> {
    // 2：加速VPN运行中，1：存在其他VPN，0：无VPN或检测失败
    val vpn = try {
        val hasVpn = when {
            // The app's own VPN is checked first, so it reports 2 even when another VPN is also
            // up.
            BoostKit.isVpnRunning() -> 2
            else -> {
                val cm = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                when {
                    // With no connectivity service, the value is 0, the same as having no VPN.
                    cm == null -> 0

                    // activeNetwork does not exist below API 23, so every network is scanned, and
                    // any VPN transport gives 1.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                        @Suppress("DEPRECATION")
                        if (cm.allNetworks.any { network ->
                                cm.getNetworkCapabilities(network).hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                            }) 1 else 0
                    }

                    // From API 23 on, only the active network is checked, so a VPN on a non-active
                    // network reads as 0.
                    !cm.getNetworkCapabilities(cm.activeNetwork).hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 0
                    else -> 1
                }
            }
        }

        hasVpn
    } catch (e: Throwable) {
        // Any failure during detection, such as a null capabilities result, also gives 0.
        0
    }
    return arrayOf("vpn" to vpn)
}

/**
 * Adds appstore_access, so the store and config state is recorded with each page show.
 */
fun subsPageShowLog(enterSource: Int, productStatus: Boolean, trialStatus: Boolean, opId: String? = null) {
    saveOthersLog("SUBS_SUBPAGE_SHOW",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "product_status" to productStatus,
        "trial_status" to trialStatus,
        getAppstoreAccessProperty()
    )
}

/**
 * A null status is logged as "net error". For example, status null and reason "timeout" log status
 * "net error", reason "timeout".
 */
fun subsFailDialogShowLog(enterSource: Int, planId: String, status: String?, reason: String, opId: String? = null) {
    saveOthersLog("SUBS_FAILDIALOG_SHOW",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "product_id" to planId,
        "status" to (status ?: "net error"),
        "reason" to reason)
}

fun subsFailDialogClickLog(enterSource: Int, planId: String, buttonType: Int, status: String?, opId: String? = null) {
    saveOthersLog("SUBS_FAILDIALOG_CLICK",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "product_id" to planId,
        "button_type" to buttonType,
        "status" to (status ?: "net error"))
}

/**
 * The button_type codes used by these wrappers are 0 product, 1 buy, 2 restore, 3 terms, 4 redeem,
 * 5 discord and 6 telegram. Only product and buy pass an opId.
 */
fun subsRedeemClickLog(enterSource: Int, productId: String? = null) {
    subsPageClickLog(enterSource, 4, productId)
}

fun subsProductClickLog(enterSource: Int, planId: String, opId: String? = null) {
    subsPageClickLog(enterSource, 0, planId, opId)
}

fun subsBuyClickLog(enterSource: Int, planId: String, opId: String? = null) {
    subsPageClickLog(enterSource, 1, planId, opId)
}

fun subsRestoreClickLog(enterSource: Int, productId: String? = null) {
    subsPageClickLog(enterSource, 2, productId)
}

fun subsTermsClickLog(enterSource: Int, productId: String? = null) {
    subsPageClickLog(enterSource, 3, productId)
}

fun subsTelegramClickLog(enterSource: Int, productId: String? = null) {
    subsPageClickLog(enterSource, 6, productId)
}

fun subsDiscordClickLog(enterSource: Int, productId: String? = null) {
    subsPageClickLog(enterSource, 5, productId)
}

/**
 * Carries only the gid, with no vip parameter, and passes a null entry when gid is null.
 */
fun subsDeviceLimitShowLog(gid: String?) {
    saveOthersLog("SUBS_DEVICELIMIT_SHOW", gid?.run { "gid" to gid })
}



fun subsPageCloseLog(enterSource: Int, duration: Long, opId: String? = null) {
    saveOthersLog("SUBS_SUBPAGE_CLOSE",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "duration" to duration,
        getAppstoreAccessProperty())
}

fun subsMideaDialogShowLog() {
    saveOthersLog("MIDEA_SUBS_SHOW", LogParams.vipParam())
}

/**
 * Shared builder for all SUBS_SUBPAGE_CLICK events. Its wrappers differ only in the fixed
 * button_type and whether they pass opId.
 */
private fun subsPageClickLog(enterSource: Int, buttonType: Int, productId: String? = null, opId: String? = null) {
    saveOthersLog("SUBS_SUBPAGE_CLICK",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "button_type" to buttonType,
        getAppstoreAccessProperty(),
        productId?.run { "product_id" to productId })
}

fun subsVipPageShowLog(enterSource: Int, subsPeriod: String, remainingTime: Int, opId: String? = null) {
    saveOthersLog("SUBS_VIPPAGE_SHOW",
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "subscription_period" to subsPeriod,
        "vip_remaining_time" to remainingTime,
        LogParams.vipParam())
}

fun subsVipPageCloseLog(enterSource: Int, duration: Long, opId: String? = null) {
    saveOthersLog("SUBS_VIPPAGE_CLOSE",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "duration" to duration)
}

fun subsVipPageClickLog(enterSource: Int, buttonType: Int, opId: String? = null) {
    saveOthersLog("SUBS_VIPPAGE_CLICK", LogParams.vipParam(),
        opId?.run { "op_id" to opId }, "enter_source" to enterSource,
        "button_type" to buttonType)
}

/**
 * The checks run in order, and the first match wins: universal pay gives 5; external pay or a
 * country code of "RU" (any case) gives 4. Otherwise two flags decide: prices present and store
 * available give 0, prices present and store unavailable give 1, no prices and store available
 * give 2, neither gives 3. For example, country "ru" without universal config gives 4 whatever the
 * prices.
 */
fun getAppstoreAccessProperty() = "appstore_access" to when {
    isUniversalPayConfig() -> 5
    isExternalPayConfig() || "RU".equals(MainlandRestriction.countryCode, true) -> 4
    else -> {
        // isNullOrEmpty treats a null price list and an empty one alike.
        val subsItemPrices = SubscriptionManager.SUBS_TYPE_SUBS.subsItemPrices
        val isAppStoreAvailable = ViewBindings.isAppStoreAvailable()
        if (subsItemPrices.isNullOrEmpty()) {
            if (isAppStoreAvailable) 2 else 3
        } else {
            if (isAppStoreAvailable) 0 else 1
        }
    }
}

/**
 * The event name depends on success, and the is-vip property is only attached on success; a
 * failure passes null in its place.
 */
fun subsRestoreLog(alertTrigger: Int, success: Boolean, duration: Long) {
    saveOthersLog(
        if (success) "SUBS_RESTORE_SUCCESS" else "SUBS_RESTORE_FAILED",
        "alert_trigger" to alertTrigger,
        "duration" to duration,
        if (success) oldEventPropertyIsVip else null,
    )
}

fun subsStorePayResultLog(enterSource: Int, payResult: Boolean, errorCode: Int, planId: String, opId: String? = null) {
    saveOthersLog("SUBS_STORE_PAYRESULT",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "error_code" to errorCode,
        "pay_result" to payResult,
        "product_id" to planId)
}

/**
 * reason defaults to an empty string and is always sent.
 */
fun subsStoreStartLog(enterSource: Int, planId: String, callResult: Int, reason: String = "", opId: String? = null) {
    saveOthersLog("SUBS_STORE_START",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "call_result" to callResult,
        "product_id" to planId,
        "reason" to reason)
}

fun subsAlertShowDurationLog(alertTrigger: Int, duration: Long, isVip: Boolean, loadingFailed: Boolean, trialStatus: Boolean) {
    saveOthersLog("SUBS_ALERT_DURATION",
        "alert_trigger" to alertTrigger,
        "duration" to duration,
        "is_vip" to isVip,
        "loading_failed" to loadingFailed,
        "trial_status" to trialStatus)
}

/**
 * plan is 1-based, so planIndex 0 is logged as plan 1. The VPN state from commonProperties is
 * appended last.
 */
fun subsPayFailedLog(enterSource: Int, planIndex: Int, planId: String, errorCode: Int, errorMessage: String, duration: Long, opId: String? = null) {
    saveOthersLog("SUBS_ALERT_FAILED",
        LogParams.vipParam(),
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "alert_trigger" to enterSource,
        "product_id" to planId,
        "plan" to planIndex + 1,
        "error_code" to errorCode,
        "reason" to errorMessage,
        "duration" to duration,
        *commonProperties()
    )
}

/**
 * Uses oldEventPropertyIsVip instead of LogParams.vipParam(). The currency is logged as given,
 * without the symbol lookup done in externalPaySuccess.
 */
fun subsPaySuccessLog(enterSource: Int, planIndex: Int, planId: String, revenue: Float, currency: String, duration: Long, gid: String? = null, opId: String? = null) {
    saveOthersLog("SUBS_ALERT_SUCCESS",
        oldEventPropertyIsVip,
        "enter_source" to enterSource,
        opId?.run { "op_id" to opId },
        "alert_trigger" to enterSource,
        "product_id" to planId,
        "revenue" to revenue,
        "plan" to planIndex + 1,
        "currency" to currency,
        "duration" to duration,
        gid?.run { "gid" to gid },
        *commonProperties())
}


fun universalPayChooserShow(enterSource: Int){
    saveOthersLog("ELS_PAYMENT_TYPE_SHOW",
        LogParams.vipParam(),
        "enter_source" to enterSource,
    )
}

/**
 * The product_id pair is omitted as a null entry when no product is chosen.
 */
fun universalPayChooserClick(productId: String?, enterSource: Int, buttonType: Int){
    saveOthersLog("ELS_PAYMENT_TYPE_CLICK",
        LogParams.vipParam(),
        productId?.run { "product_id" to productId },
        "enter_source" to enterSource,
        "button_type" to buttonType,
    )
}
