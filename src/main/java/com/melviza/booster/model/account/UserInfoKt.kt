/*
 * Turns a possibly null UserInfo into log fields and rounds millisecond spans to hours. A null
 * user logs as "other", type 0 and 0 ms.
 */
@file:JvmName("UserInfoKt")

package com.melviza.booster.model.account

import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

fun UserInfo?.fissionLogType(): String {
    var type = "other"
    if (this != null) {
        // Both-invite is checked first so a user who is inviter and invitee is not logged as only
        // one of them.
        if (isBothInvite) type = "inviter_invitee"
        else if (isInvitee) type = "invitee"
        else if (isInviter) type = "inviter"
    }
    return type
}

fun UserInfo?.vipLogType(): Int {
    var type = 0
    if (this != null) {
        // The first matching flag wins, so an external or universal pay user is always 5 whatever
        // else is set.
        if (isExternalPayUser || isUniversalPayUser) {
            type = 5
        } else if (isSubsAndRedeemVip) {
            type = 4
        } else if (isRedeemVip) {
            type = 3
        } else if (isSubsVip) {
            type = 2
        } else if (hasSubscribed) {
            type = 1
        }
    }
    return type
}

fun UserInfo?.remainMillisForLog(): Long {
    return this?.remainTime() ?: 0
}

fun Long.roundedGivenHours(): Int {
    val hour = 1.hours.inWholeMilliseconds
    val minute = 1.minutes.inWholeMilliseconds
    var roundedHours = 0
    var remainMillis = this
    // The strict > keeps an exact hour in the remainder; 5,400,000 ms (90 min) counts 1 hour and
    // leaves 30 min, giving 1, while 119.5 min leaves 59.5 min, above 59, giving 2.
    while (remainMillis > hour) {
        roundedHours++
        remainMillis -= hour
    }
    return if (remainMillis > 59 * minute) {
        roundedHours + 1
    } else {
        roundedHours
    }
}

fun Long.roundedHours(): Long {
    val result = this.milliseconds.inWholeHours
    val remainMillis = this - result.hours.inWholeMilliseconds
    // Ceiling to whole hours: 3,600,001 ms is 1 whole hour plus 1 ms, so the result is 2.
    return if (remainMillis > 0) result + 1 else result
}
