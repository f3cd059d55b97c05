/*
 * Starts the new-user flow when invoked, ignoring both Booleans. It refreshes subscriptions and
 * starts a 3000 ms timer that shares a flag with the A/B fetch handler. It passes an already
 * received analytics result to the deep-link handler.
 */
package app.boost.ui

import analytics.AnalyticsReporter
import app.boost.ui2.CountdownResultListener
import app.boost.ui2.InviteDeepLinkHandler
import app.boost.ui2.TimeoutCountDownTimer
import app.pay.SubscriptionManager
import dialog.LoadingDialog
import kotlin.jvm.internal.Ref

internal class CountdownStarter(
    private val loadingDialog: LoadingDialog,
    private val owner: NewUserAgreementFragment
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, p2: Boolean) {
        SubscriptionManager.refresh(SubscriptionManager.SUBS_TYPE_SUBS, SettingsFlagInvoker.instance, 1)

        val fetchHandler = AbTestFetchHandler(loadingDialog, owner)
        val timeoutFlag = Ref.BooleanRef()
        val timer = TimeoutCountDownTimer(3000, timeoutFlag, fetchHandler).start()
        val pending = AnalyticsReporter.pendingResult
        // A result that arrived earlier is consumed now; otherwise the registered listener
        // receives it later.
        if (pending != null && pending.received) {
            InviteDeepLinkHandler.handleDeepLinkResult2(timeoutFlag, timer, fetchHandler, pending.resultData, pending.resultExtra)
        } else {
            AnalyticsReporter.pendingResult = CountdownResultListener(timeoutFlag, timer, fetchHandler)
        }
    }
}
