/*
 * Turns an A/B test result into a yes/no for InviteDeepLinkHandler.invokeOnDone2: it is true only
 * when the value is true and the current user is an invitee or both-invite. The cast throws if the
 * value is null or not a Boolean.
 */
package app.boost.ui2

import android.os.CountDownTimer
import app.callback.ABTestResultCallback
import kotlin.jvm.internal.Ref.BooleanRef

class TimeoutResultCallback(private val timeoutFlag: BooleanRef, private val timer: CountDownTimer, private val onDone: (Boolean) -> Unit) : ABTestResultCallback<Any?> {
    override fun onResult(value: Any?) {
        InviteDeepLinkHandler.invokeOnDone2(timeoutFlag, timer, onDone, value as Boolean && (UserInfoManager.getUserInfo()?.isInvitee() == true || UserInfoManager.getUserInfo()?.isBothInvite() == true), "")
    }
}
