/*
 * Records redeem page and redeem transfer events through saveOthersLog, with one function per
 * event type. Optional details are passed as nullable pairs built with let, so an absent argument
 * gives a null entry in the call. Most events read the VIP level through a live getter, but
 * logRedeemSuccess uses a stored snapshot that saveEventPropertyIsVip refreshes. logRedeemSuccess
 * also raises a redeem counter in SceneUrls.prefs before it logs.
 */
@file:JvmName("RedeemKt")

package com.melviza.booster.model

import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.account.vipLogType
import com.melviza.booster.model.log.getAppstoreAccessProperty
import com.melviza.booster.model.log.saveOthersLog
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit.DAYS
import app.boost.ui2.AppPreferences as SceneUrls
import app.boost.ui2.UserInfoManager

/**
 * Read once when this file's class is first loaded and replaced afterwards only by
 * saveEventPropertyIsVip, so it can lag behind the current user info.
 */
var oldEventPropertyIsVip: Pair<String, Int> = Pair("is_vip", UserInfoManager.getUserInfo().vipLogType())

/**
 * Rebuilt on every access, so each event carries the VIP level at the moment it is logged.
 */
private val eventPropertyIsVip: Pair<String, Int>
    get() = Pair("is_vip", UserInfoManager.getUserInfo().vipLogType())

/**
 * Also recomputed on each access, through showMedia.
 */
private val eventPropertyShowMedia: Pair<String, Boolean>
    get() = Pair("show_media", showMedia())

internal fun logMeRedeemClick() {
    saveOthersLog(
        type = "ME_REDEEM_CLICK",
        pairs = *arrayOf(
            eventPropertyIsVip
        )
    )
}

/**
 * enterSource and opId are logged as given, and the other properties come from the shared getters.
 */
fun logRedeemPageShow(enterSource: Int, opId: String? = null) {
    saveOthersLog(
        type = "REDEEM_REDEEMPAGE_SHOW",
        Pair("enter_source", enterSource),
        opId?.let {
            Pair("op_id", it)
        },
        getAppstoreAccessProperty(),
        eventPropertyShowMedia,
        eventPropertyIsVip
    )
}

// 点击
fun logRedeemPageClick(
    enterSource: Int, buttonType: Int, redeemCode: String? = null, opId: String? = null
) {
    saveOthersLog(
        type = "REDEEM_REDEEMPAGE_CLICK",
        Pair("enter_source", enterSource),
        opId?.let {
            Pair("op_id", it)
        },
        getAppstoreAccessProperty(),
        eventPropertyShowMedia,
        eventPropertyIsVip,
        Pair("button_type", buttonType),
        redeemCode?.let {
            Pair("redeem_code", it)
        }
    )
}

// 主动关闭
fun logRedeemPageClose(
    enterSource: Int, duration: Long, opId: String? = null
) {
    saveOthersLog(
        type = "REDEEM_REDEEMPAGE_CLOSE",
        Pair("enter_source", enterSource),
        opId?.let {
            Pair("op_id", it)
        },
        Pair("duration", duration),
        getAppstoreAccessProperty(),
        eventPropertyShowMedia,
        eventPropertyIsVip

    )
}

// 转赠页面展示
fun logRedeemTransferShow() {
    saveOthersLog(type = "TRANSFER_REDEEM_SHOW")
}

// 转赠点击
fun logRedeemTransferClick(buttonType: Int) {
    saveOthersLog(
        type = "TRANSFER_REDEEM_CLICK", Pair("button_type", buttonType)
    )
}

// 转赠成功
fun logRedeemTransferSuccess(
    redeemCode: String, gid: String?, redeem: Redeem?, info: UserInfo?
) {
    saveOthersLog(
        type = "TRANSFER_REDEEM_SUCCESS",
        info?.let {
            val remainTime = it.redeemRemainTime
            // Remaining time in milliseconds is turned into whole days, for example 172,800,000 ms
            // gives 2.
            Pair("remain_time", remainTime.milliseconds.toLong(DAYS))
        },
        redeem?.let {
            Pair("channel", it.channel)
        },
        gid?.let {
            Pair("gid", it)
        },
        Pair("redeem_code", redeemCode)

    )
}

// 兑换失败
fun logRedeemFail(
    enterSource: Int, result: Int, redeemCode: String, reason: String? = null, opId: String? = null
) {
    saveOthersLog(
        type = "REDEEM_REDEEMPAGE_FAILED",
        Pair("enter_source", enterSource),
        opId?.let {
            Pair("op_id", opId)
        },
        Pair("result", result),
        reason?.let {
            Pair("reason", reason)
        },
        Pair("redeem_code", redeemCode),
        getAppstoreAccessProperty(),
        eventPropertyShowMedia,
        eventPropertyIsVip
    )
}

// 兑换页面兑换成功
fun logRedeemSuccess(
    enterSource: Int,
    redeemCode: String,
    gid: String?,
    redeem: Redeem?,
    info: UserInfo?,
    opId: String? = null
) {
    // The counter is stored before logging. apply updates the in-memory preferences at once, so
    // the later getInt already returns the new count, for example 3 after two earlier redeems.
    val redeemTimes = SceneUrls.prefs.getInt("subs_redeem_times", 0) + 1
    SceneUrls.prefs.edit().putInt("subs_redeem_times", redeemTimes).apply()
    saveOthersLog(
        type = "REDEEM_REDEEMPAGE_SUCCESS",
        Pair("enter_source", enterSource),
        opId?.let {
            Pair("op_id", opId)
        },
        Pair("redeem_code", redeemCode),
        gid?.let {
            Pair("gid", it)
        },
        Pair("redeem_times", SceneUrls.prefs.getInt("subs_redeem_times", 0)),
        redeem?.let {
            Pair("channel", it.channel)
        },
        redeem?.let {
            Pair("revenue", it.revenue)
        },
        redeem?.let {
            val duration = it.duration
            // Uses the same milliseconds-to-days conversion as remain_time.
            Pair("redeem_duration", duration.milliseconds.toLong(DAYS))
        },
        redeem?.let { Pair("redeem_type", it.type) },
        info?.let {
            val remainTime = it.redeemRemainTime
            Pair("remain_time", remainTime.milliseconds.toLong(DAYS))
        },
        getAppstoreAccessProperty(),
        eventPropertyShowMedia,
        oldEventPropertyIsVip
    )
}

/**
 * Copies the current VIP level into the snapshot that logRedeemSuccess reads.
 */
fun saveEventPropertyIsVip() {
    oldEventPropertyIsVip = eventPropertyIsVip
}
