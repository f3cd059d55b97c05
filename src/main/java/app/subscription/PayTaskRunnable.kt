/*
 * Runs on the main handler to query an external pay order again. Type 0 needs owner to be a
 * Subscription2Activity, payload the transaction id string and extra the LoadingDialog. It passes
 * a new ExternalPayQueryCallback to observeOrderId, which continues the polling loop.
 */
package app.subscription

import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog

/**
 * Type 0 queries an external pay order again; other types do nothing.
 */
class PayTaskRunnable(
    val owner: Any,
    val payload: Any,
    val extra: Any,
    val type: Int
) : Runnable {
    override fun run() {
        when (this.type) {
            0 -> {
                val activity = this.owner as Subscription2Activity
                val transactionId = this.payload as String
                val loadingDialog = this.extra as LoadingDialog
                activity.subscriptionVm.observeOrderId(
                    transactionId,
                    ExternalPayQueryCallback(activity, transactionId, loadingDialog)
                )
            }
        }
    }
}
