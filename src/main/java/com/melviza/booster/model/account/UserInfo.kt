/*
 * Derives analytics values from a nullable UserInfo and converts millisecond counts into whole
 * hours. A null user maps to 0 or "other". The when-chains are ordered by priority, so a user
 * matching several checks gets the first match. The two hour helpers round a remainder in
 * different ways.
 */
package com.melviza.booster.model.account

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun UserInfo?.remainMillisForLog(): Long {
    if (this == null) return 0
    return remainTime()
}

fun UserInfo?.vipLogType(): Int {
    if (this == null) return 0
    return when {
        // External or universal pay users get 5 even if they also hold a subscription or redeem
        // VIP; the combined subs-and-redeem case is checked before either single case.
        isExternalPayUser() || isUniversalPayUser() -> 5
        isSubsAndRedeemVip() -> 4
        isRedeemVip() -> 3
        isSubsVip() -> 2
        hasSubscribed -> 1
        else -> 0
    }
}

fun UserInfo?.fissionLogType(): String {
    if (this == null) return "other"
    return when {
        // A user who is both inviter and invitee maps to "inviter_invitee" because that check
        // comes before the single-role checks.
        isBothInvite() -> "inviter_invitee"
        isInvitee() -> "invitee"
        isInviter() -> "inviter"
        else -> "other"
    }
}

// Whole hours; a remainder of more than 59 minutes counts as one more hour
fun Long.roundedGivenHours(): Int {
    val oneHourInMilli = 1.hours.inWholeMilliseconds
    val oneMinuteInMilli = 1.minutes.inWholeMilliseconds
    var lowerBound = 0
    var remainTime = this

    // Because the comparison is strict, an exact hour stays in the remainder. For 2h exactly, the
    // loop stops at 1 with 60 minutes left, and the check below raises the result to 2.
    while (remainTime > oneHourInMilli) {
        lowerBound += 1
        remainTime -= oneHourInMilli
    }

    // For 2h30m, the loop gives 2 with 30 minutes left, which is not above 59 minutes, so the
    // result stays 2; zero or negative input returns 0.
    if (remainTime > ((60 - 1) * oneMinuteInMilli)) {
        lowerBound += 1
    }
    return lowerBound
}

// 不足1小时得部分 不舍处理
fun Long.roundedHours() = toDuration(DurationUnit.MILLISECONDS).run {
    val hours = toLong(DurationUnit.HOURS)
    val remain = this@roundedHours - hours.hours.inWholeMilliseconds
    // Any positive remainder rounds up, so 90 minutes gives 1 whole hour plus a 30-minute
    // remainder, for a result of 2.
    if (remain > 0) hours + 1 else hours
}
