/*
 * Handles each status query of an external pay order and drives a polling loop. An unpaid order is
 * queried again by posting a PayTaskRunnable of type 0 to MainHandler, which calls observeOrderId
 * with a new instance of this callback. The loading dialog stays open while polling and is
 * dismissed on every final outcome. A missing status or response fails with code 4004. A paid
 * order sets resultSuccess and logs the price. Any other final state shows the failure dialog and
 * logs code 4006 when the order is closed, or 4005 otherwise.
 */
package app.subscription

import android.os.SystemClock
import com.melviza.booster.model.log.externalPayFail
import com.melviza.booster.model.log.externalPaySuccess
import com.melviza.booster.model.pay.UniversalPayOrderQueryResponse
import com.melviza.booster.ui.activity.Subscription2Activity
import dialog.LoadingDialog
import app.log.Logger2
import app.boost.ui2.MainHandler

class ExternalPayQueryCallback(
    val activity: Subscription2Activity,
    val transactionId: String,
    val loadingDialog: LoadingDialog
) : Function3<String?, UniversalPayOrderQueryResponse?, String, Unit> {
    override fun invoke(
        status: String?,
        response: UniversalPayOrderQueryResponse?,
        errorMessage: String
    ) {
        Logger2.debug(
            "PAY",
            "queryOrderExternalPay() called with: status = $status, externalPayOrderQueryResponse = $response, errorMessage = $errorMessage"
        )
        val queryResponse = response
        if (status == null || queryResponse == null) {
            with(Subscription2Activity) { activity.showExternalPayFailDialog() }
            externalPayFail(transactionId, activity.getPayMethodLogType(), activity.getSceneType(), 4004)
            loadingDialog.dismiss()
            return
        }

        // The price of the selected plan is needed only to log a successful payment; without it
        // the query ends quietly and nothing is logged.
        val itemPrice = activity.subscriptionVm.priceList.value?.get(activity.selectedIndex)
        val universalPayItemPrice = itemPrice?.universalPayOfferDetails
        if (universalPayItemPrice == null) {
            Logger2.info("PAY", "no subs item found $transactionId")
            loadingDialog.dismiss()
            return
        }

        // Order not paid yet: poll again while still within 10 seconds of the start
        if (queryResponse.orderInfo != null && !queryResponse.orderInfo!!.success() &&
            SystemClock.uptimeMillis() - activity.queryStartTime < 10000L
        ) {
            // Example: with queryStartTime at t and unpaid answers at t+1s and t+6s, retries run
            // at t+6s and t+11s. At t+11s, 11000 ms have passed, which is not below 10000, so an
            // unpaid order then fails with 4005.
            val retryInterval = 5000L
            MainHandler.postDelayed(
                PayTaskRunnable(
                    activity,
                    transactionId,
                    loadingDialog,
                    0
                ), retryInterval
            )
            return
        }

        // A null orderInfo skips the retry above and lands in the failure branch with code 4005.
        if (queryResponse.orderInfo != null && queryResponse.orderInfo!!.success()) {
            activity.resultSuccess = true
            externalPaySuccess(
                transactionId,
                activity.getPayMethodLogType(),
                activity.intent.getStringExtra("gid"),
                activity.getSceneType(),
                universalPayItemPrice.priceInCent,
                universalPayItemPrice.priceUnit
            )
            loadingDialog.dismiss()
        } else {
            loadingDialog.dismiss()
            with(Subscription2Activity) { activity.showExternalPayFailDialog() }
            val closedReason =
                if (queryResponse.orderInfo != null && queryResponse.orderInfo!!.isClosed()) 4006 else 4005
            externalPayFail(
                transactionId,
                activity.getPayMethodLogType(),
                activity.getSceneType(),
                closedReason
            )
        }
    }
}
