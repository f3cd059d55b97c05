/*
 * Shows the subscription purchase screen, starting the product load from the ViewModel and driving
 * restore and purchase flows from its buttons. A purchase first creates a server order through the
 * ViewModel, then launches the billing flow; failures are logged with a result code and, for some
 * codes, reported. LiveData observers toggle the failure layout, record that the billing sheet
 * appeared, and finish on a successful purchase. restoreSuccess is shared by restore and purchase
 * handlers and is handed back to the caller in finish(). Timing logs measure from openTime, which
 * is set when the activity object is constructed.
 */
package com.melviza.booster.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.ProductDetails
import com.melviza.booster.model.Game
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.log.meSubsClickLog
import com.melviza.booster.model.log.subsAlertFailedLog
import com.melviza.booster.model.log.subsAlertShowDurationLog
import com.melviza.booster.model.log.subsAlertSuccessLog
import com.melviza.booster.model.log.subsRestoreLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.google.gson.Gson

import databinding.ActivitySubscriptionBinding

import dialog.LoadingDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import log.GbLog

import com.ps.framework.core.BaseActivity

import utils.PrefUtils
import utils.SubscriptionResultHelper
import app.boost.ui2.ToastUtils
import utils.UserManager

import viewmodel.SubscriptionViewModel

class SubscriptionActivity : BaseActivity() {
    lateinit var binding: ActivitySubscriptionBinding

    private var openTime: Long
    private var isShowing = false
    private var isVip: Boolean
    private var hasShownOnce = false
    private var restoreSuccess = false
    private var selectedIndex = 0
    private val viewModel: SubscriptionViewModel by viewModels()

    private var privilegeScrollJob: Job? = null

    /**
     * Falls back to "-" when the ViewModel has no product offer at the selected position, so logs
     * always get a non-null plan id.
     */
    private val basePlanId: String
        get() {
            viewModel.getProductOffer(selectedIndex)?.let { stock ->
                return stock.second.basePlanId
            }
            return "-"
        }

    // 0 when the selected plan has an offer, otherwise the selected position counted from 1
    private val offerIndex: Int
        get() {
            // For example, selectedIndex 1 gives 0 if that offer has an offerId, and 2 if it has
            // none or no offer exists.
            viewModel.getProductOffer(selectedIndex)?.let { stock ->
                if (stock.second.offerId != null) {
                    return 0
                }
            }
            return selectedIndex + 1
        }

    // Maps the launch scene passed in the intent to the scene id used in the pay logs
    private val scene: Int
        get() = when (intent.getIntExtra("scene", 0)) {
            10000 -> 1
            10001 -> 3
            10002 -> 2
            10003 -> 4
            else -> 0
        }

    /**
     * Runs at construction, before onCreate, so isVip and openTime reflect the moment the screen
     * was created and are not refreshed later.
     */
    init {
        val userInfo = user
        isVip = userInfo?.isVipUser() == true
        openTime = SystemClock.elapsedRealtime()
    }

    /**
     * Shows a loading dialog until the ViewModel's restore callback arrives, then logs the outcome
     * with elapsed time, shows a toast, and stores the result so finish() returns it to the
     * caller.
     */
    private fun restorePurchases() {
        val dialog = LoadingDialog(this, true)
        dialog.show()
        viewModel.restore { ok, status, message ->
            subsRestoreLog(scene, ok, SystemClock.elapsedRealtime() - openTime)
            dialog.dismiss()
            ToastUtils.show(
                if (ok) {
                    2131952518
                } else {
                    2131952517
                }
            )
            restoreSuccess = ok
            GbLog.Default.info("PAY", "restore success($ok), status:$status", true)
        }
    }

    /**
     * Starts or stops cycling the privilege pager; it does nothing while the pager has no adapter,
     * and it will not launch a second loop while one is still running.
     */
    private fun setPrivilegeAutoScroll(run: Boolean) {
        if (binding.viewPager.adapter == null) {
            return
        }
        if (!run) {
            privilegeScrollJob?.cancel()
            return
        }
        if (privilegeScrollJob?.isCompleted == false) {
            return
        }

        val job = lifecycleScope.launch(Dispatchers.Main) {
            // The item count is read once when the loop starts, so pages added later are not
            // reached until the loop is restarted.
            val itemCount = binding.viewPager.adapter?.itemCount ?: 1
            delay(3000)

            while (true) {
                // Wraps to the first page, e.g. with 3 items and page 2 showing, the next page is
                // (2 + 1) % 3 = 0.
                val nextPage = (binding.viewPager.currentItem + 1) % itemCount
                binding.viewPager.setCurrentItem(nextPage, true)

                delay(3000) // time to show each page
            }
        }
        privilegeScrollJob = job
        job.start()
    }

    /**
     * Creates an order for the given offer and branches on the result. Each branch that ends the
     * attempt dismisses the passed dialog, and each failure logs a distinct code: 1001 network,
     * 1002 recovery failed, 1007 throttled, 1000 subscription disabled, 1003 missing order id or
     * uuid.
     */
    fun purchase(
        productDetail: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails,
        dialog: LoadingDialog,
        index: Int,
        retried: Boolean
    ) {
        viewModel.createOrder(productDetail, offerDetails) { result, orderId, subscribeEnable, errorMessage ->
            if (result == null) {
                dialog.dismiss()
                GbLog.Default.error("PAY", "create order failed, network error[$errorMessage]")
                ToastUtils.show(2131952305)
                logPaymentFailure(this, 1001, errorMessage)
            } else if (result == "recover user") {
                GbLog.Default.warn("PAY", "create order failed, recover user first[$errorMessage]")
                // Restores the account and retries once; the retried flag stops a second recovery
                // loop if the retry also asks for recovery.
                viewModel.restore { success, _, _ ->
                    // retry the order once after the account has been recovered
                    if (success && !retried) {
                        purchase(productDetail, offerDetails, dialog, index, true)
                    } else {
                        dialog.dismiss()
                        logPaymentFailure(this, 1002, errorMessage)
                    }
                }
            } else if (result == "request frequently") {
                dialog.dismiss()
                logPaymentFailure(this, 1007, "order request frequently")
                ToastUtils.show(2131952514)
            } else {
                dialog.dismiss()
                val uuid = user?.uuid
                // The billing flow needs both the server order id and the user's uuid; without
                // either, it falls through to the error path.
                if (orderId != null && uuid != null) {
                    lifecycleScope.launch {
                        viewModel.launchBillingFlow(this@SubscriptionActivity, productDetail, offerDetails, uuid, orderId)
                    }
                } else {
                    GbLog.Default.error(
                        "PAY",
                        "create order failed, subscribe enable:$subscribeEnable orderId:$orderId uuid:$uuid"
                    )
                    if (!subscribeEnable) {
                        val alertDialog = GbAlertDialog(this)
                        alertDialog.setMessage(2131952522)
                        alertDialog.setPositiveButton(2131952338, null)
                        alertDialog.show()
                    } else {
                        ToastUtils.show(2131952520)
                    }
                    // Code 1000 is used only when subscribing is disabled; it gets an alert dialog
                    // instead of a toast.
                    logPaymentFailure(this, if (!subscribeEnable) 1000 else 1003, errorMessage)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySubscriptionBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val gameInfo = intent.getParcelableExtra<Game>("game")

        binding.ivRestore.setOnClickListener { restorePurchases() }
        binding.layoutFailed.tvRetry.setOnClickListener {
            viewModel.loadProducts()
        }
        binding.tvSubscribe.setOnClickListener {
            // Tapping subscribe does nothing when there is no offer at the selected position.
            val stock = viewModel.getProductOffer(selectedIndex) ?: return@setOnClickListener
            val dialog = LoadingDialog(this, true)
            dialog.show()
            purchase(stock.first, stock.second, dialog, selectedIndex, false)
        }
        binding.tvClose.setOnClickListener {
            finish()
        }

        viewModel.productList
            .observe(this) {
                binding.layoutFailed.root.visibility = View.GONE
            }
        viewModel.loadFailed
            .observe(this) { failed ->
                binding.layoutFailed.root.visibility = if (failed == true) View.VISIBLE else View.GONE
            }
        viewModel.purchaseSuccess
            .observe(this) { success ->
                if (success == true) {
                    restoreSuccess = true
                    logPaymentSuccess(this)
                    finish()
                }
            }
        viewModel.billingFlowShown
            .observe(this) {
                isShowing = true
            }
        // Loading starts after all observers are registered, so the first product or failure
        // update is handled.
        viewModel.loadProducts()
    }

    override fun onDestroy() {
        // Clears the billing callbacks because the ViewModel, which holds the billing manager, can
        // outlive this activity; otherwise later billing events would call into the destroyed
        // screen.
        viewModel.billingManager?.apply {
            onResult = null
            onStateChange = null
            onPurchasesUpdate = null
        }
        super.onDestroy()
    }


    override fun onPause() {
        setPrivilegeAutoScroll(false)
        super.onPause()
    }

    override fun onResume() {
        setPrivilegeAutoScroll(true)
        super.onResume()
    }

    override fun onStop() {
        super.onStop()

        // Runs on every stop, not just the last one, and records whether the failure layout was
        // visible and whether the billing sheet had been shown.
        subsAlertShowDurationLog(
            scene,
            getShowDuration(),
            isVip,
            binding.layoutFailed.root.visibility == View.VISIBLE,
            isShowing
        )
    }

    override fun finish() {
        // Every exit path, including the close button and a successful purchase, goes through
        // here, so the caller always receives the restore or purchase result.
        SubscriptionResultHelper.deliverResult(this, restoreSuccess, true)
        super.finish()
    }

    companion object {
        /**
         * Prefers the in-memory user and otherwise parses the saved JSON, caching a parsed result;
         * a missing value or any parse error yields null and caches nothing.
         */
        private val user: UserInfo?
            get() {
                UserManager.cachedUserInfo?.let { return it }
                return try {
                    val json = PrefUtils.getPreferences().getString("pref_key_user_info", "")
                    Gson().fromJson(json ?: "", UserInfo::class.java)?.also {
                        UserManager.cachedUserInfo = it
                    }
                } catch (_: Throwable) {
                    null
                }
            }

        private fun logPaymentFailure(
            activity: SubscriptionActivity,
            resultCode: Int,
            msg: String?
        ) {
            subsAlertFailedLog(
                activity.scene,
                activity.basePlanId,
                activity.offerIndex,
                resultCode,
                msg,
                SystemClock.elapsedRealtime() - activity.openTime
            )

            // Only codes 1000 to 1005 are reported; 1007 for throttled requests is logged but not
            // reported.
            if (1000 <= resultCode && resultCode < 1006) {
                GbLog.Default.reportPayError(resultCode)
            }
        }

        private fun logPaymentSuccess(activity: SubscriptionActivity) {
            val stock = activity.viewModel.getProductOffer(activity.selectedIndex)
            val assessPayPrice = if (stock != null) {
                val offerDetails = stock.second
                val planId = offerDetails.basePlanId
                // Uses the first pricing phase with a positive amount, skipping free phases; e.g.
                // 4990000 micros logs as 4.99.
                val price = offerDetails.pricingPhases.pricingPhaseList.first {
                    it.priceAmountMicros > 0
                }
                Triple(
                    price.priceAmountMicros / 1000000f,
                    price.priceCurrencyCode ?: "",
                    planId
                )
            } else {
                // Without a selected offer the success log still fires, with price 0 and an empty
                // currency.
                Triple(0f, "", "")
            }
            subsAlertSuccessLog(
                activity.scene,
                activity.basePlanId,
                assessPayPrice.first,
                activity.offerIndex,
                assessPayPrice.second,
                SystemClock.elapsedRealtime() - activity.openTime,
                activity.intent.getStringExtra("gid")
            )
        }

        /**
         * Passes scene both as an extra, read by the scene property, and as the request code for
         * the result; gid is added only when given and later goes into the success log.
         */
        fun start2(context: Activity, scene: Int, gameId: String? = null) {
            val userInfo = user
            meSubsClickLog(userInfo?.isVipUser() == true)

            val intent = Intent(context, SubscriptionActivity::class.java)
            intent.putExtra("scene", scene)
            if (gameId != null) {
                intent.putExtra("gid", gameId)
            }
            context.startActivityForResult(intent, scene)
        }
    }
}
