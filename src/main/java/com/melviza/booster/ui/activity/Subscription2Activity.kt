/*
 * Runs the subscription purchase screen, which onCreate builds as one of three pages: a
 * limited-time offer for flash-sale users of type 2, 3 or 4, an annual-offer page for a few scene
 * ids, or the regular product list with VIP details. Each page observes the view model's price
 * list and loading state. Tapping buy goes through buyItem to createOrder, and callback objects
 * route the results back into the companion helpers for verification, logging and dialogs.
 * External and universal pay instead yield an outer order id, which is queried on activity result
 * or on the next resume. selectedIndex, startTime and loggedIds are shared by these paths, and
 * finish always reports resultSuccess and continueToNextStep to the caller.
 */
package com.melviza.booster.ui.activity

import com.melviza.booster.model.pay.UniversalPayMethod
import analytics.AnalyticsReporter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.bumptech.glide.Glide
import com.melviza.booster.R
import com.melviza.booster.model.FlashSaleUserType
import com.melviza.booster.model.SwitchClickListener
import com.melviza.booster.model.isAuditConfig
import com.melviza.booster.model.isExternalPayConfig
import com.melviza.booster.model.isUniversalPayConfig
import com.melviza.booster.model.log.externalPayFail
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.log.subsAlertShowDurationLog
import com.melviza.booster.model.log.subsPageCloseLog
import com.melviza.booster.model.log.subsPaySuccessLog
import com.melviza.booster.model.log.subsProductClickLog
import com.melviza.booster.model.log.subsRestoreLog
import com.melviza.booster.model.log.subsStoreStartLog
import com.melviza.booster.model.log.subsVipPageCloseLog
import com.melviza.booster.model.pay.ExternalPayResult
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.model.pay.SubsProductsResponse
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.boost.ui.TopMarginInsetListener
import app.net2.PurchaseCancelGuideResponse
import databinding.ActivityLimitedTimeOfferBinding
import databinding.ActivitySubscription2Binding
import databinding.LayoutAnnualOfferBinding
import databinding.LoadingBinding
import common.DebugDump
import listener.ViewClickListener
import app.log.Logger2 as Logger
import app.nettest.TaskRunnable
import app.subscription.AnnualOfferCloseListener
import subs.AnnualOfferErrorOkListener
import app.subscription.AnnualOfferPage
import app.subscription.AnnualOfferHelpClickListener
import subs.ArrowOutlineProvider
import app.subscription.SubsDiscordClickListener
import subs.DiscountPreDrawAction
import app.subscription.ExternalPayQueryCallback
import app.subscription.ExternalPayCreateCallback
import app.subscription.LtoPopupHelper
import app.subscription.CountdownTimer
import subs.LoadResultObserver
import app.subscription.LoadingVisibilityListener
import app.subscription.PopupClickListener
import app.subscription.TinkoffPayClickListener
import app.subscription.ChooserCloseClickListener
import app.subscription.SubscriptionPayChooserShowListener
import dialog.TrackedBottomSheetDialog
import subs.LtoErrorOkListener
import app.subscription.SubsPriceFormatter
import app.subscription.CreateOrderResultCallback
import app.subscription.RedeemClickListener
import com.melviza.booster.ui.activity.RestoreClickListener
import app.subscription.SubsRefreshClickListener
import app.subscription.SubscriptionClickHandler
import app.subscription.SubscriptionInsetsListener
import app.subscription.PurchaseListener
import app.subscription.PurchaseResultCallback
import app.subscription.SubsTelegramClickListener
import app.subscription.OrderVerifyCallback
import app.subscription.SubsVipPageListener
import app.boost.ui2.AppSessionStore
import app.boost.ui2.AppPreferences
import app.boost.ui2.AppUtils2
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.GameTagViews
import app.boost.ui2.LogParams
import app.boost.ui2.MainlandRestriction
import app.boost.ui2.SubsPlanUtils
import app.boost.ui2.SubsPlanUtils.flattenBasePlans
import app.boost.ui2.SubsPlanUtils.getPlanCooldownMillis
import app.boost.ui2.ToastUtils
import util.ContextUtils
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.MainHandler
import utils.PayErrorCounter
import app.boost.ui2.UserInfoManager
import app.subscription2.SubsPlanFinder
import app.subscription2.Subscription2ViewModel
import app.subscription2.UniversalPayViewModel
import dialog.LoadingDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Listener and callback classes get this activity and read its public fields, such as
 * selectedIndex, binding and subscriptionVm, so those fields are used from outside this class as
 * well.
 */
class Subscription2Activity : GbActivity() {
    /**
     * Helpers written as extensions on the activity, so a callback holding an activity reference
     * can call them and reach its state directly.
     */
    companion object {
        @JvmStatic
        fun Subscription2Activity.logBuySuccess() {
            val planId = getCurrentPlanId()
            // Reports a purchase at most once per plan id for each activity instance, so repeated
            // success callbacks for the same plan do not double-count.
            if (loggedIds.contains(planId)) {
                Logger.warn("PAY", "logSubsBuySuccess, the $planId has been logged, ignore")
                return
            }
            // Price comes from the selected offer's pricing phases; with no offer at
            // selectedIndex, price 0 and an empty currency are logged.
            val priceInfo = subscriptionVm.getProductOffer(selectedIndex)?.let { (_, offerDetails) ->
                val pricingPhases = offerDetails.pricingPhases.pricingPhaseList
                // Any zero-priced phase marks a free trial, so the purchase logs as free even when
                // later phases are paid.
                if (pricingPhases.any { it.priceAmountMicros == 0L }) {
                    Logger.info("PAY", "getSubsItemInfo free trial")
                    PriceInfo(0f, "")
                } else {
                    // Takes the first paid phase in list order, so an introductory price is logged
                    // ahead of the recurring one.
                    val phase = offerDetails.pricingPhases.pricingPhaseList.first {
                        it.priceAmountMicros > 0L
                    }
                    // Micros are millionths of the currency unit: 4990000 micros become 4.99f.
                    PriceInfo(phase.priceAmountMicros / 1E6f, phase.priceCurrencyCode ?: "")
                }
            } ?: PriceInfo(0f, "")
            // Measured from startTime, which buyItem resets on each tap, so this is the time from
            // tapping buy to success.
            val costTime = SystemClock.elapsedRealtime() - startTime
            subsPaySuccessLog(
                getSceneType(),
                selectedIndex,
                planId,
                priceInfo.price,
                priceInfo.currency,
                costTime,
                intent.getStringExtra("gid"),
                getOpId()
            )
            AnalyticsReporter.reportPurchase(planId, priceInfo.price, priceInfo.currency)
            // The id is recorded only after both reports have gone out.
            loggedIds.add(planId)
        }

        @JvmStatic
        fun Subscription2Activity.verifyOrder(orderId: String) {
            // The loading dialog is handed to OrderVerifyCallback instead of being dismissed here;
            // the offer passed in may be null when selectedIndex has no offer.
            val loading = LoadingDialog(this, 300)
            loading.show()
            subscriptionVm.verifyPurchase(orderId, subscriptionVm.getProductOffer(selectedIndex)?.second, getSceneType(), OrderVerifyCallback(this, loading))
        }

        @JvmStatic
        fun Subscription2Activity.attachPurchaseListener() {
            // Only the current plan's billing holder gets the listener; closePage, the back
            // callback and a flash-sale success set it back to null.
            subscriptionVm.getCurrentPlan().billingHolder?.purchaseListener = PurchaseListener(this)
        }

        /**
         * Failure dialog for payments made outside Google Play.
         */
        @JvmStatic
        fun Subscription2Activity.showExternalPayFailDialog() {
            Logger.info("PAY", "showExternalPayFailDialog() called")
            val dialog = GbAlertDialog(this)
            dialog.setTitle(R.string.els_transaction_failed_title)
            dialog.setMessage(R.string.els_transaction_failed_des)
            dialog.setPositiveButton(R.string.ok, null)
            dialog.show()
        }

        @JvmStatic
        fun Subscription2Activity.showVipConflictDialog() {
            // Same one-button alert as the external pay failure, with the VIP conflict texts.
            Logger.info("PAY", "showVipConflictDialog() called")
            val dialog = GbAlertDialog(this)
            dialog.setTitle(R.string.els_vip_failed_title)
            dialog.setMessage(R.string.els_vip_failed_des)
            dialog.setPositiveButton(R.string.ok, null)
            dialog.show()
        }

        /**
         * Shows the membership details of the current VIP user.
         */
        @JvmStatic
        fun Subscription2Activity.updateSubsUi() {
            // Reads binding, so it only works on the regular page; the flash-sale and annual
            // branches of onCreate never initialize it.
            binding.ivGuVipTag.visibility = View.VISIBLE
            binding.tvSubsTitle.visibility = View.VISIBLE
            binding.clSubsPrivilegeRect.visibility = View.VISIBLE
            binding.clVipDetailInfo.visibility = View.VISIBLE
            binding.clRedeemRect.visibility = View.GONE
            binding.clVipBuyRect.visibility = View.GONE
            binding.clSubsProductsRect.visibility = View.GONE
            val userInfo = UserInfoManager.getUserInfo()
            binding.tvSubsTitle.setText(R.string.subpage_title_boosteverygame)
            val bg = AppCompatResources.getDrawable(this, R.drawable.bg_vip_detail_card_new)
            binding.mcvVipInfo.background = bg
            // Label priority: redeem-only time, cancelled renewal or external pay shows recharge;
            // otherwise a universal pay user sees unsubscribe; everyone else, including a null
            // user info, sees change plan.
            if (userInfo?.onlyHasRedeemRemainTime() == true || userInfo?.cancelRenewal == true
                || userInfo?.isExternalPayUser() == true
            ) {
                binding.btnSubsUpdate.setText(R.string.vip_recharge)
            } else if (userInfo?.isUniversalPayUser() == true) {
                binding.btnSubsUpdate.setText(R.string.unsubscribe)
            } else {
                binding.btnSubsUpdate.setText(R.string.vip_change_plan)
            }
            // The plan type row shows only for a known user whose renewal is not cancelled; a
            // missing subsPeriod below hides it again.
            binding.llSubsTypeRect.visibility =
                if (userInfo != null && !userInfo.cancelRenewal) View.VISIBLE else View.GONE
            // 0 as the end drawable means no icon, and the renewal time is clickable only while
            // the question icon shows, that is, for users with both subscription and redeem time.
            val remindQuestionTagRes =
                if (userInfo?.isSubsAndRedeemVip() == true) {
                    R.drawable.ic_vip_question
                } else {
                    0
                }
            binding.tvSubsRenewalTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                remindQuestionTagRes,
                0
            )
            binding.tvSubsRenewalTime.isEnabled = remindQuestionTagRes != 0
            if (userInfo != null) {
                userInfo.subsPeriod?.run {
                    binding.tvSubsType.text = AppUtils2.formatPeriodLabel(amount, unit)
                } ?: run {
                    binding.llSubsTypeRect.visibility = View.GONE
                }
                // Unexpired users see their expire time; expired ones see now plus their remaining
                // redeem days, so 5 days adds 432,000,000 ms.
                binding.tvSubsRenewalTime.text = if (!userInfo.isExpired()) {
                    formatDate(userInfo.expireTime)
                } else {
                    val redeemExpireTime =
                        System.currentTimeMillis() + userInfo.redeemRemainDays()
                            .toDuration(DurationUnit.DAYS).inWholeMilliseconds
                    formatDate(redeemExpireTime)
                }
            }
        }

        @JvmStatic
        fun reportErrorCode(code: Int) {
            // Only codes 1000 through 1005 inclusive are counted; 999 or 1006 are ignored.
            if (code in 1000..1005) {
                PayErrorCounter.record(code)
            }
        }

        /**
         * Buys the selected product through the universal (external) pay service with the given
         * method; the order's outcome goes to ExternalPayCreateCallback.
         */
        @JvmStatic
        fun payWithUniversalMethod(activity: Subscription2Activity, method: UniversalPayMethod) {
            // The loading dialog is passed into ExternalPayCreateCallback rather than dismissed
            // here; selectedIndex and the method's payMethod pick what is ordered.
            val loading = LoadingDialog(activity, 300)
            loading.show()
            activity.subscriptionVm.observePayMethod(activity.selectedIndex, method.payMethod, activity.getSceneType(), ExternalPayCreateCallback(activity, loading))
        }

        @JvmStatic
        fun formatDate(timeMillis: Long): String {
            // A new formatter is built on each call, with a fixed English locale so the digits do
            // not change with device language; the device's default time zone applies.
            return SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(timeMillis))
        }
    }

    /**
     * Set only on the regular page; code that can run on the other two pages must check
     * isInitialized first, as onStop does.
     */
    lateinit var binding: ActivitySubscription2Binding
    /**
     * Read from the intent in onCreate; values 2, 3 and 4 select the limited-time offer page.
     */
    var flashSaleUserType = 0
    /**
     * Sent back as extra_result by finish; a purchase success sets it, and a restore overwrites it
     * with its own result.
     */
    var resultSuccess = false
    /**
     * Sent back as extra_continue_to_next_step by finish; it stays false unless other code sets
     * it.
     */
    var continueToNextStep = false
    /**
     * Index into the price list of the chosen product; getCurrentPlanId, buyItem, logBuySuccess
     * and the pay helpers all read it, so it must be set before buying.
     */
    var selectedIndex = 0
    var forceShow = false
    var dialog: GbAlertDialog? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var purchaseCancelGuide: PurchaseCancelGuideResponse? = null
    var pageShown = false
    var pageShownTime = 0L
    var entered = false
    /**
     * Outer order id waiting to be queried on the next onResumeAgain; null means nothing is
     * pending.
     */
    var pendingOrderId: String? = null
    /**
     * Set right before an order query starts, on the uptime clock rather than the elapsed-realtime
     * clock used by startTime.
     */
    var queryStartTime = 0L

    /**
     * Evaluated once when the activity is constructed, so a later config change does not switch
     * pay mode for this page.
     */
    val externalPay: Boolean = isExternalPayConfig() || isUniversalPayConfig()

    /**
     * Lazy so that flashSaleUserType is read at first access: onCreate sets it from the intent
     * before touching subscriptionVm, and any earlier access would lock in the default view model
     * for type 0. External pay takes precedence over the flash-sale choice.
     */
    val viewModel: Subscription2ViewModel by lazy {
        if (externalPay) {
            Logger.info("PAY", "subscription use universal pay")
            ViewModelProvider(this)[UniversalPayViewModel::class.java]
        } else if (flashSaleUserType != 2 && flashSaleUserType != 3 && flashSaleUserType != 4) {
            ViewModelProvider(this)[Subscription2ViewModel::class.java]
        } else {
            ViewModelProvider(this)[SubsPlanFinder::class.java]
        }
    }

    /**
     * Snapshot taken at construction and used only by the duration log in onStop.
     */
    val isVip: Boolean = UserInfoManager.getUserInfo()?.isVipUser() ?: false

    /**
     * Start of the timing used by the success and restore logs; buyItem resets it to the time of
     * the tap.
     */
    var startTime = SystemClock.elapsedRealtime()

    /**
     * Run by onEnterAnimationComplete after entered is set; the default does nothing.
     */
    var enterAnimationAction: () -> Unit = {}

    /**
     * Plan ids already reported by logBuySuccess for this instance; a new activity starts empty.
     */
    val loggedIds = LinkedHashSet<String>()

    /**
     * Alias of viewModel; the first read triggers the lazy choice.
     */
    val subscriptionVm: Subscription2ViewModel get() = viewModel

    /**
     * Picks up a universal-pay order left pending while another screen was in front: a non-empty
     * id starts an order query with a loading dialog, and an empty id is dropped.
     */
    override fun onResumeAgain() {
        val orderId = pendingOrderId
        if (orderId != null) {
            if (orderId.length > 0) {
                val loading = LoadingDialog(this, 300)
                loading.show()
                queryStartTime = SystemClock.uptimeMillis()
                subscriptionVm.observeOrderId(orderId, ExternalPayQueryCallback(this, orderId, loading))
            }
            // Cleared in both cases, so the same order is not queried again on a later resume.
            pendingOrderId = null
        }
    }

    /**
     * The second value of the enter-source pair is the scene type sent with most logs.
     */
    fun getSceneType(): Int = LogParams.enterSourceParam(this).second

    fun getOpId(): String? = intent?.getStringExtra("op_id")

    /**
     * periodType 0 counts months and any other value counts weeks; the first value is always
     * formattedOriginPrice. For example, type 0 with periodCnt 12 gives (price, "year"), periodCnt
     * 3 gives (price, "3 months"), and type 1 with periodCnt 2 gives (price, "2 weeks").
     */
    fun formatPeriodPrice(it: SubsItemPrice): Pair<String, String> = if (it.periodType == 0) {
        when (it.periodCnt) {
            1 -> Pair(
                it.formattedOriginPrice,
                getString(R.string.month).lowercase()
            )

            12 -> Pair(
                it.formattedOriginPrice,
                getString(R.string.year).lowercase()
            )

            else -> Pair(
                it.formattedOriginPrice,
                "${it.periodCnt} ${getString(R.string.months).lowercase()}"
            )
        }
    } else {
        if (it.periodCnt == 1) {
            Pair(
                it.formattedOriginPrice,
                getString(R.string.week).lowercase()
            )
        } else {
            Pair(
                it.formattedOriginPrice, "${it.periodCnt} ${
                    getString(
                        R.string.weeks
                    ).lowercase()
                }"
            )
        }
    }

    /**
     * Returns 0 when the intent or the extra is missing, and 0 also makes the redeem page fall
     * back to its default scene.
     */
    fun getSceneId(): Int = intent?.getIntExtra("scene", 0) ?: 0

    /** The redeem page opened from here gets this page's scene; with none, its default scene. */
    val useDefaultRedeemScene: Boolean get() = getSceneId() == 0

    fun redeemScene(): Int = getSceneId()

    /**
     * External pay reads the plan id from the price list, other pay from the store offer; both
     * give "-" when nothing is found, and that "-" then appears in logs.
     */
    fun getCurrentPlanId(): String = if (externalPay) {
        subscriptionVm.priceList.value?.get(selectedIndex)?.planId ?: "-"
    } else {
        subscriptionVm.getProductOffer(selectedIndex)?.let { (_, offerDetails) ->
            offerDetails.basePlanId
        } ?: "-"
    }

    /**
     * Returns 1 for flash-sale users of type 2, 3 or 4 and 0 otherwise; the value is passed to
     * selectProductType.
     */
    fun getFlashSaleVariant(): Int =
        if (flashSaleUserType == 2 || flashSaleUserType == 3 || flashSaleUserType == 4) 1 else 0

    fun getPayMethodLogType(): String? {
        return subscriptionVm.payMethod?.logType
    }

    /**
     * Close logs are written only on the regular page, split by whether the view model currently
     * reports VIP; the purchase listener is then detached so later billing callbacks do not reach
     * a finishing activity.
     */
    fun closePage() {
        if (!(flashSaleUserType == 2 || flashSaleUserType == 3 || flashSaleUserType == 4) && !isAuditScene()) {
            if (subscriptionVm.vip.value == true) {
                subsVipPageCloseLog(getSceneType(), getElapsedTime(), getOpId())
            } else {
                subsPageCloseLog(getSceneType(), getElapsedTime(), getOpId())
            }
        }
        subscriptionVm.getCurrentPlan().billingHolder?.purchaseListener = null
        finish()
    }

    /**
     * Flash-sale pages close at once and return success through finish; the regular page stays
     * open and shows a toast.
     */
    fun onPurchaseSuccess() {
        resultSuccess = true
        if (flashSaleUserType == 2 || flashSaleUserType == 3 || flashSaleUserType == 4) {
            subscriptionVm.getCurrentPlan().billingHolder?.purchaseListener = null
            finish()
            return
        }
        ToastUtils.showToast(R.string.subs_subscription_successful)
    }

    fun loadBanner(url: String) {
        // Glide ties the load to this activity's lifecycle and delivers the image to a
        // BackgroundTarget wrapping topBg.
        Glide.with(this).load(url).into(BackgroundTarget(binding.topBg))
    }

    /**
     * The Russian universal-pay chooser: a bottom sheet with the T-Bank (TinkOff) and bank-card
     * rows; each row pays through payWithUniversalMethod and closes the sheet, the close button
     * only closes it (logged), and showing it logs the chooser's display.
     */
    fun showRussianPayDialog() {
        val dialog = TrackedBottomSheetDialog(this, false)
        val view = layoutInflater.inflate(R.layout.dialog_external_payment_chooser, null, false)
        view.findViewById<View>(R.id.dep_item_tbank).setOnClickListener(TinkoffPayClickListener(this, dialog))
        view.findViewById<View>(R.id.dep_item_mnp).setOnClickListener(PopupClickListener(1, this, dialog))
        view.findViewById<View>(R.id.dep_close).setOnClickListener(ChooserCloseClickListener(this, dialog))
        dialog.setContentView(view)
        dialog.setOnShowListener(SubscriptionPayChooserShowListener(this))
        dialog.show()
    }

    /**
     * Resets startTime and orders the selected offer; when there is no offer, it logs store-start
     * code 1008 and shows a not-accessible alert instead.
     */
    fun buyItem() {
        startTime = SystemClock.elapsedRealtime()
        val offer = subscriptionVm.getProductOffer(selectedIndex)
        if (offer != null) {
            val (productDetails, offerDetails) = offer
            Logger.info("PAY", "user want buy item $selectedIndex(${offerDetails.basePlanId})")
            // An offer id on the offer details counts as the user having subscribed before, and
            // that flag goes to the callback.
            val hasBeenSubscribed = offerDetails.offerId != null
            val loading = LoadingDialog(this, 300)
            loading.show()
            // Captured now, so the callback uses the product that was tapped even if selectedIndex
            // changes while the order runs.
            val index = selectedIndex
            subscriptionVm.createOrder(
                productDetails,
                offerDetails,
                CreateOrderResultCallback(loading, this, productDetails, offerDetails, index, hasBeenSubscribed)
            )
        } else {
            Logger.error("PAY", "user want buy item $selectedIndex, no product info from gp store")
            subsStoreStartLog(getSceneType(), getCurrentPlanId(), 1008, "", getOpId())
            val dialog = GbAlertDialog(this)
            dialog.setTitle(R.string.subs_not_access_title)
            dialog.setMessage(getString(R.string.subs_not_access_desc))
            dialog.setPositiveButton(R.string.ok, null)
            dialog.show()
        }
    }

    /**
     * Every exit, including back press and flash-sale success, sets RESULT_OK, so callers must
     * read extra_result to tell success from cancel.
     */
    override fun finish() {
        val data = Intent()
        data.putExtra("extra_result", resultSuccess)
        data.putExtra("extra_continue_to_next_step", continueToNextStep)
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * The callback dismisses the loading dialog, shows a toast with the outcome and sets
     * resultSuccess to the restore result, so a failed restore clears an earlier success flag.
     */
    fun restorePurchase() {
        val loading = LoadingDialog(this)
        loading.show()
        subscriptionVm.restoreUserInfo { success: Boolean, status: String?, _: String? ->
            subsRestoreLog(getSceneType(), success, SystemClock.elapsedRealtime() - startTime)
            loading.dismiss()
            ToastUtils.showToast(if (success) R.string.subs_recover_successful else R.string.subs_not_found)
            resultSuccess = success
            Logger.info("PAY", "restore success($success), status:$status")
        }
    }

    /**
     * Switches to the given product.
     */
    fun selectProduct(position: Int) {
        // Sets selectedIndex first so the click log names the new plan. With store billing and a
        // loaded list, it rewrites the notes and button: freeDays 7 shows the trial wording with
        // 7, and 0 shows the continue wording. External pay only changes the index.
        selectedIndex = position
        if (!externalPay) {
            val list = subscriptionVm.priceList.value
            if (list != null) {
                val price = list[position]
                val periodPrice = formatPeriodPrice(price)
                binding.tvSubsPriceDesc.text = if (price.freeDays > 0) {
                    getString(
                        R.string.subpage_bottom_notes_trial, price.freeDays,
                        periodPrice.first, periodPrice.second
                    )
                } else {
                    getString(
                        R.string.subpage_bottom_notes_notrial,
                        periodPrice.first,
                        periodPrice.second
                    )
                }
                binding.btnUpgrade.text = if (price.freeDays > 0) {
                    getString(
                        R.string.subpage_actionbutton_freetrial,
                        price.freeDays.toString()
                    )
                } else {
                    getString(
                        R.string.subpage_actionbutton_continue
                    )
                }
            }
        }
        subsProductClickLog(getSceneType(), getCurrentPlanId(), getOpId())
    }

    /**
     * Returns false whenever isAuditConfig() is true; otherwise it is true only for scene ids
     * 100010, 100048 and 100049, which get the annual page and skip the close and duration logs.
     */
    fun isAuditScene(): Boolean {
        if (isAuditConfig()) {
            return false
        }
        val sceneId = getSceneId()
        return sceneId == 100010 || sceneId == 100048 || sceneId == 100049
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 487 with RESULT_OK in external pay mode; other results are
        // ignored here.
        if (externalPay && requestCode == 487 && resultCode == Activity.RESULT_OK) {
            val result = ExternalPayResult.getResult(data)
            val ooid = ExternalPayResult.getOuterOrderId(data) ?: ""
            Logger.info(
                "PAY",
                "onActivityResult() called with: requestCode = $requestCode, " +
                        "resultCode = $resultCode, result = $result, ooid = $ooid"
            )
            // Result 0 with an outer order id starts the same order query as onResumeAgain, and
            // result 2 is logged as a user cancel with code 4003; any other result, or 0 without
            // an id, does nothing.
            if (result == 0 && ooid.isNotEmpty()) {
                val loading = LoadingDialog(this, 300)
                loading.show()
                queryStartTime = SystemClock.uptimeMillis()
                subscriptionVm.observeOrderId(ooid, ExternalPayQueryCallback(this, ooid, loading))
            } else if (result == 2) {
                Logger.info("PAY", "external pay user cancel")
                externalPayFail(ooid, getPayMethodLogType(), getSceneType(), 4003)
            }
        }
    }

    /**
     * Builds one of three pages; the first two return early, so binding, resultLauncher, the back
     * callback and the regular observers exist only on the regular page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ContextUtils.setup(this)
        // Must run before subscriptionVm is first used, because the lazy view model choice reads
        // it.
        flashSaleUserType = intent?.getIntExtra("flash_sale_user_type", 0) ?: 0

        // Flash-sale users get the limited-time offer page
        if (flashSaleUserType == 2 || flashSaleUserType == 3 || flashSaleUserType == 4) {
            val ltoUi = LtoPopupHelper()
            ltoUi.extraParams = arrayOf()
            val onCloseClick = { closePage() }

            // Draws edge to edge without light status bar icons; TopMarginInsetListener gets the
            // close button and its layout top margin as the base for inset handling.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            ltoUi.binding = ActivityLimitedTimeOfferBinding.inflate(layoutInflater)
            WindowInsetsControllerCompat(window, ltoUi.binding.root).isAppearanceLightStatusBars = false
            setContentView(ltoUi.binding.root)
            ViewCompat.setOnApplyWindowInsetsListener(ltoUi.binding.root, TopMarginInsetListener(ltoUi.binding.ltoClose, (ltoUi.binding.ltoClose.layoutParams as ViewGroup.MarginLayoutParams).topMargin))
            val header = ltoUi.binding.ltoHeader
            // Keep the header image's aspect ratio
            header.updateLayoutParams {
                // Height is the screen width divided by 0.63559324, so a 1080 px wide screen gives
                // 1699 px.
                height = (resources.displayMetrics.widthPixels / 0.63559324f).toInt()
            }
            ltoUi.binding.ltoClose.setOnClickListener(PopupClickListener(0, onCloseClick, ltoUi))
            val discount = ltoUi.binding.ltoDiscount
            // DiscountPreDrawAction runs once, just before the discount view's first draw, when
            // its size is known.
            OneShotPreDrawListener.add(discount, DiscountPreDrawAction(discount))
            // One drawable instance serves as the background of all four countdown cells.
            val border = AppCompatResources.getDrawable(this, R.drawable.ic_limited_time_offer_countdown_border)
            ltoUi.binding.ltoCountdownHour.background = border
            ltoUi.binding.ltoCountdownMinute.background = border
            ltoUi.binding.ltoCountdownSecond.background = border
            ltoUi.binding.ltoCountdownMillisecond.background = border
            val buttonLottie = ltoUi.binding.ltoButtonLottie
            // An RTL layout swaps the button animation for its mirrored asset.
            if (GameTagViews.isLayoutRtl(buttonLottie) ||
                resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            ) {
                ltoUi.binding.ltoButtonLottie.setAnimation("limited_time_offer_button_rtl.json")
            }
            val loadingColor = ltoUi.binding.root.resources.getColor(R.color.text_secondary_dark)
            LoadingBinding.bind(ltoUi.binding.ltoLoading).loadingText.setTextColor(loadingColor)

            // Count today's shows and the number of days the offer was shown
            val showCountKey = "pref_key_lto_show_count_today_at_" + SubsPlanUtils.getTodayKey()
            // The key includes today's key, so counts start over each day. apply() updates the
            // in-memory prefs at once, so the read-back sees the new count: show days go up only
            // when it is 1, which is the first show of a day.
            val showCount = AppPreferences.prefs.getInt(showCountKey, 0) + 1
            AppPreferences.prefs.edit().putInt(showCountKey, showCount).apply()
            if (AppPreferences.prefs.getInt(showCountKey, 0) <= 1) {
                val showDays = AppPreferences.prefs.getInt("pref_key_lto_show_days", 0) + 1
                AppPreferences.prefs.edit().putInt("pref_key_lto_show_days", showDays).apply()
            }
            Logger.info("PAY", "FlashSale increaseShowCount() called")
            FlashSaleManager.hasShown = true

            // The popup click is logged before the purchase starts.
            ltoUi.binding.ltoButtonPurchase.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    ltoUi.logPopupClick("lto_popup_vip")
                    buyItem()
                }
            })
            // Runs on every price list update; the purchase listener is reattached each time to
            // the current plan's billing holder.
            subscriptionVm.priceList.observe(this) { list: List<SubsItemPrice> ->
                attachPurchaseListener()
                for (price in list) {
                    // These label pairs are read back from pricePeriodInfo when the footer is
                    // built.
                    price.pricePeriodInfo = formatPeriodPrice(price)
                }
                val sceneId = getSceneId()

                // Flash-sale products come from a JSON string in prefs; empty JSON or a parse
                // failure, which is reported to FeedbackReporter, gives null, and null skips the
                // expiry step.
                val productsJson = AppPreferences.prefs.getString("pref_key_flash_sale_products", "") ?: ""
                val response: SubsProductsResponse? = try {
                    Logger.info("PAY", "FlashSale loadFlashSaleProducts() called $productsJson")
                    if (productsJson.length != 0) {
                        DebugDump().fromJson(SubsProductsResponse::class.java, productsJson)
                    } else {
                        null
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    FeedbackReporter.report(e)
                    null
                }
                // Remember when each flash-sale plan expires the first time it is seen
                if (response != null) {
                    // A plan's expiry is stored only while its key holds 0, so the first sighting
                    // fixes it: a 60-minute plan seen at now is stored as now + 3,600,000 ms, and
                    // later updates leave it unchanged.
                    for (info in response.flattenBasePlans()) {
                        val expireKey = SubsPlanUtils.buildPlanKey(info)
                        if (AppPreferences.prefs.getLong(expireKey, 0L) == 0L) {
                            val now = System.currentTimeMillis()
                            val expireAt = info.validDurationMinutes
                                .toDuration(DurationUnit.MINUTES).inWholeMilliseconds + now
                            AppPreferences.prefs.edit().putLong(expireKey, expireAt).apply()
                        }
                    }
                }

                // Picks the first item for the user's type, with 2 and 3 interchangeable and 4
                // matching only 4: a type 3 user with items of type 4 then 2 gets the type 2 item.
                val price = list.firstOrNull { item ->
                    val itemType = item.flashSaleUserType
                    val userType = FlashSaleManager.getFlashSaleUserType()
                    userType == itemType || (itemType == 2 && userType == 3) || (itemType == 3 && userType == 2)
                }
                // No match shows a non-cancelable error whose OK goes to LtoErrorOkListener; the
                // error event carries the user group and product id only when the stored JSON has
                // a plan of exactly the user's type.
                if (price == null) {
                    Logger.error(
                        "PAY",
                        "updateProduct() called, no item found for type = ${FlashSaleManager.getFlashSaleUserType()}"
                    )
                    val dialog = GbAlertDialog(ltoUi.binding.root.context)
                    dialog.setMessage(R.string.lto_errormessage)
                    dialog.setPositiveButton(R.string.ok, LtoErrorOkListener(this))
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                    val errorJson = AppPreferences.prefs.getString("pref_key_flash_sale_products", "") ?: ""
                    val errorResponse: SubsProductsResponse? = try {
                        Logger.info("PAY", "FlashSale loadFlashSaleProducts() called $errorJson")
                        if (errorJson.length != 0) {
                            DebugDump().fromJson(SubsProductsResponse::class.java, errorJson)
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        FeedbackReporter.report(e)
                        null
                    }
                    val info = errorResponse.flattenBasePlans().firstOrNull {
                        it.flashSaleUserType == FlashSaleManager.getFlashSaleUserType()
                    }
                    val userGroup = if (info != null) {
                        // Group A is type 4, and B is any other type.
                        Pair("storeitem_usergroup", if (info.flashSaleUserType == 4) "A" else "B")
                    } else {
                        null
                    }
                    val productId = if (info != null) Pair("product_id", info.basePlanId) else null
                    saveOthersLog("LTO_POPUP_ERROR", userGroup, productId)
                } else {
                    val planJson = AppPreferences.prefs.getString("pref_key_flash_sale_products", "") ?: ""
                    val planResponse: SubsProductsResponse? = try {
                        Logger.info("PAY", "FlashSale loadFlashSaleProducts() called $planJson")
                        if (planJson.length != 0) {
                            DebugDump().fromJson(SubsProductsResponse::class.java, planJson)
                        } else {
                            null
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        FeedbackReporter.report(e)
                        null
                    }
                    // Remaining time comes from the stored plan with the same base plan id; no
                    // JSON or no match gives 0, and then no countdown starts.
                    val remainingMillis = if (planResponse != null) {
                        val info = planResponse.flattenBasePlans().firstOrNull {
                            it.basePlanId == price.planId
                        }
                        if (info != null) info.getPlanCooldownMillis() else 0L
                    } else {
                        0L
                    }
                    if (remainingMillis > 0L) {
                        // The timer is started inside a posted task rather than inline, and the
                        // running timer is kept in ltoUi.countDownTimer.
                        MainHandler.postDelayed({ ltoUi.countDownTimer = CountdownTimer(true, ltoUi, remainingMillis).start() }, 0L)
                    }
                    if (price.discountInfo.length > 0) {
                        // Keeps digits only, so "-50% OFF" becomes "50".
                        ltoUi.binding.ltoDiscount.text = Regex("[^0-9]").replace(price.discountInfo, "")
                    }
                    if (price.periodType == 0) {
                        price.periodCnt
                    } else {
                        price.periodCnt
                    }
                    val pricePeriodInfo = price.pricePeriodInfo
                    if (pricePeriodInfo != null) {
                        val color = ltoUi.binding.ltoFooter.resources.getColor(R.color.text_primary_dark)
                        // Drops the alpha byte of the ARGB color for the HTML font tag, so
                        // ff112233 becomes #112233.
                        val colorHex = "#" + Integer.toHexString(color).substring(2)
                        val extraDays = subscriptionVm.getCurrentPlan().getMaxTrialDays()
                        // Trial days above 0 pick the trial wording and button text; otherwise the
                        // plain pricing text is styled with spans.
                        if (extraDays > 0) {
                            val pricing = ltoUi.binding.ltoFooter.resources.getString(
                                R.string.ltoffer_popup_pricingtos2,
                                colorHex, extraDays.toString(), pricePeriodInfo.first, pricePeriodInfo.second
                            )
                            // Make the colored part bold as well
                            val boldPricing = Regex("<font[^>]+>").replaceFirst(pricing, "\$0<b>")
                                .replaceFirst("</font>", "</b></font>")
                            ltoUi.binding.ltoFooter.text = HtmlCompat.fromHtml(boldPricing, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            ltoUi.binding.ltoButtonText.setText(R.string.ltoffer_popup_actionbutton2)
                        } else {
                            val pricing = ltoUi.binding.ltoFooter.resources.getString(
                                R.string.ltoffer_popup_pricingtos,
                                pricePeriodInfo.first, pricePeriodInfo.second
                            )
                            val spannable = SpannableString(pricing)
                            val priceText = pricePeriodInfo.first
                            // Each span is added only when its text occurs in the formatted
                            // string, and indexOf marks only the first occurrence.
                            val priceStart = pricing.indexOf(priceText)
                            if (priceStart != -1) {
                                spannable.setSpan(ForegroundColorSpan(color), priceStart, priceText.length + priceStart, 17)
                                spannable.setSpan(StyleSpan(1), priceStart, priceText.length + priceStart, 17)
                            }
                            val periodText = pricePeriodInfo.second
                            val periodStart = pricing.indexOf(periodText)
                            if (periodStart != -1) {
                                spannable.setSpan(ForegroundColorSpan(color), periodStart, periodText.length + periodStart, 17)
                                spannable.setSpan(StyleSpan(1), periodStart, periodText.length + periodStart, 17)
                            }
                            ltoUi.binding.ltoFooter.text = spannable
                        }
                    }
                    val userGroup = Pair("storeitem_usergroup", if (price.flashSaleUserType == 4) "A" else "B")
                    val productId = Pair("product_id", price.planId)
                    val source = when (sceneId) {
                        100050 -> "lto_stop_boost"
                        100043 -> "lto_new_user_guide"
                        100044 -> "lto_new_close_subs_page"
                        100045 -> "lto_cold_start"
                        100046 -> "lto_banner"
                        else -> ""
                    }
                    val sourcePair = Pair("source", source)
                    // Minutes become seconds, so 30 gives 1800; duration is the remaining millis
                    // in whole seconds.
                    val ltoDuration = Pair("lto_duration", price.validDurationMinutes * 60)
                    ltoUi.extraParams = arrayOf<Pair<String, Any>>(
                        userGroup,
                        productId,
                        sourcePair,
                        ltoDuration,
                        Pair("duration", remainingMillis / 1000)
                    )
                    // The same parameters are kept on the helper in extraParams and sent with the
                    // expose event.
                    saveOthersLog("LTO_POPUP_EXPOSE", *ltoUi.extraParams)
                }
            }
            // The loading observer is attached before selectProductType is called.
            subscriptionVm.loading.observe(this, Observer(LtoLoadingObserver(ltoUi)))
            subscriptionVm.selectProductType(getFlashSaleVariant(), true)
            return
        }

        if (isAuditScene()) {
            // Annual offer page: it returns early like the flash-sale page and has its own close,
            // terms, buy and restore controls.
            val annualUi = AnnualOfferPage()
            val onCloseClick = { closePage() }

            WindowCompat.setDecorFitsSystemWindows(window, false)
            annualUi.binding = LayoutAnnualOfferBinding.inflate(LayoutInflater.from(this))
            setContentView(annualUi.binding.root)
            WindowInsetsControllerCompat(window, annualUi.binding.root).isAppearanceLightStatusBars = false
            annualUi.binding.annualOfferClose.setOnClickListener(AnnualOfferCloseListener(annualUi, onCloseClick))
            annualUi.binding.annualOfferMembershipTerms.setOnClickListener(AnnualOfferHelpClickListener(this, annualUi))
            val root = annualUi.binding.root
            if (GameTagViews.isLayoutRtl(root) ||
                annualUi.binding.root.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            ) {
                annualUi.binding.annualOfferButtonArrow.setAnimation("annual_offer_arrow_rtl.json")
            }
            val loadingColor = annualUi.binding.root.resources.getColor(R.color.text_secondary_dark)
            LoadingBinding.bind(annualUi.binding.annualOfferLoading).loadingText.setTextColor(loadingColor)
            // Clip the button arrow animation to its outline
            val arrow = annualUi.binding.annualOfferButtonArrow
            arrow.outlineProvider = ArrowOutlineProvider()
            arrow.clipToOutline = true
            // The buy and restore buttons start their action first and log the button click
            // afterwards.
            annualUi.binding.annualOfferButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    buyItem()
                    annualUi.logButtonClick(1)
                }
            })
            annualUi.binding.annualOfferRestore.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    restorePurchase()
                    annualUi.logButtonClick(2)
                }
            })
            subscriptionVm.priceList.observe(this) { list: List<SubsItemPrice> ->
                attachPurchaseListener()
                val annualIndex = list.indexOfFirst { it.isAnnualOffer() }
                // Selects the first annual offer, or index 0 when there is none, because
                // indexOfFirst gives -1.
                selectedIndex = max(annualIndex, 0)
                val sceneType = getSceneType()
                // logParams are rebuilt on each update and sent with the page show event, and the
                // page's start time is reset at the same moment.
                annualUi.logParams = arrayOf(
                    Pair("enter_source", sceneType),
                    Pair("trial_status", subscriptionVm.getCurrentPlan().isTrialEligible(false))
                )
                saveOthersLog("SUBS_YEARSUBPAGE_SHOW", *annualUi.logParams)
                annualUi.startTime = SystemClock.uptimeMillis()
                val productsText = list.joinToString("\n") { SubsPriceFormatter.PRICE_FORMATTER(it).toString() }
                Logger.info("PAY", "${annualUi.pageName} updateProduct $productsText")
                // An empty list shows a non-cancelable not-accessible dialog whose OK goes to
                // AnnualOfferErrorOkListener; the range check below then fails and logs an error.
                if (list.isEmpty()) {
                    val dialog = GbAlertDialog(annualUi.binding.root.context)
                    dialog.setTitle(R.string.subs_not_access_title)
                    dialog.setMessage(R.string.subs_not_access_desc)
                    dialog.setPositiveButton(R.string.ok, AnnualOfferErrorOkListener(this))
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                    dialog.show()
                }
                val index = selectedIndex
                if (index >= 0 && index < list.size) {
                    val price = list[selectedIndex]
                    val periodPrice = formatPeriodPrice(price)
                    val desc = if (price.freeDays > 0) {
                        getString(
                            R.string.subpage_bottom_notes_trial,
                            price.freeDays, periodPrice.first, periodPrice.second
                        )
                    } else {
                        getString(
                            R.string.subpage_bottom_notes_notrial,
                            periodPrice.first, periodPrice.second
                        )
                    }
                    val descView = annualUi.binding.annualOfferDesc
                    // The text is set in a task posted to the view rather than directly.
                    descView.post { descView.text = desc }
                    Logger.info("PAY", "AnnualOfferUI choseProductIndex = $selectedIndex, update desc")
                } else {
                    Logger.error(
                        "PAY",
                        "AnnualOfferUI choseProductIndex = $selectedIndex, productSize = ${list.size}"
                    )
                }
            }
            subscriptionVm.loading.observe(this, Observer(AnnualOfferObserver(annualUi)))
            // Reset to 0 before loading, so reads made before the observer picks the annual offer
            // see the first item.
            selectedIndex = 0
            subscriptionVm.selectProductType(getFlashSaleVariant(), true)
            return
        }

        binding = ActivitySubscription2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Window insets on the scroll view are handled by SubscriptionInsetsListener.
        binding.svSubsRect.setOnApplyWindowInsetsListener(SubscriptionInsetsListener(this))

        // External pay hides the restore link and the dot beside it.
        if (externalPay) {
            binding.subsBottomDot.visibility = View.GONE
            binding.tvRestoreVip.visibility = View.GONE
        }

        binding.ivDialogClose.setOnClickListener(SubscriptionClickHandler(this, 1))
        binding.layoutFailed.tvRetry.setOnClickListener(SubsRefreshClickListener(this, 0))
        binding.tvSubsTerms.setOnClickListener(SubscriptionLinkClickListener(0, this))
        binding.tvSubsTermsVip.setOnClickListener(SubscriptionLinkClickListener(2, this))
        binding.btnSubsUpdate.setOnClickListener(SwitchClickListener(1, this))
        binding.tvSubsRenewalTime.setOnClickListener(app.core2.ActionClickListener(2, this))
        binding.tvRestoreVip.setOnClickListener(RestoreClickListener(this))
        binding.btnUpgradeLayout.setOnClickListener(com.melviza.booster.model.ActionClickListener(1, this))
        binding.tvRedeemSubs.setOnClickListener(SubscriptionClickHandler(this, 0))
        binding.btnRedeemCode.setOnClickListener(RedeemClickListener(this, 0))
        binding.tvSubsRedeemCode.setOnClickListener(RedeemClickListener(this, 1))
        binding.tvTelegramGu.setOnClickListener(SubsTelegramClickListener(this, 0))
        binding.tvDiscordGu.setOnClickListener(SubsDiscordClickListener(this, 0))

        subscriptionVm.loading.observe(this, Observer(LoadingVisibilityListener(this)))
        subscriptionVm.errorCode.observe(this, Observer(LoadResultObserver(this)))
        subscriptionVm.vip.observe(this, Observer(SubsVipPageListener(this)))
        subscriptionVm.priceList.observe(this, Observer { androidx.activity.DispatchLambda(2, this).invoke(it) })

        // The force flag is read from the intent and passed on to selectProductType.
        forceShow = intent.getBooleanExtra("force_show_subs", false)
        subscriptionVm.selectProductType(getFlashSaleVariant(), forceShow)
        AppSessionStore.loadSetup()
        val setupResponse = AppSessionStore.setup
        // A non-empty subPageTitle from the setup response replaces the layout's title; a null or
        // empty one leaves it as it is.
        if (setupResponse != null) {
            val subPageTitle = setupResponse.subPageTitle
            if (subPageTitle != null && subPageTitle.length > 0) {
                binding.tvSubsTitle.text = subPageTitle
            }
        }
        // Run once Google access has been checked, or remember it until then
        val launchIntent = intent
        // Applies to scene 100010 only; a task stored in pendingTask replaces any task already
        // stored there.
        if (launchIntent != null && launchIntent.getIntExtra("scene", 0) == 100010) {
            val action = TaskRunnable(7, this)
            if (MainlandRestriction.mainlandChecked.get()) {
                action.run()
            } else {
                MainlandRestriction.pendingTask = action
            }
        }

        // Registered during onCreate, as the activity result API requires before the activity
        // starts; the LTO and annual pages never register, so resultLauncher stays null there.
        resultLauncher = registerForActivityResult(ResultContract(), PurchaseResultCallback(this))

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back finishes without the close logs that closePage writes, but it still
                // detaches the purchase listener.
                subscriptionVm.getCurrentPlan().billingHolder?.purchaseListener = null
                finish()
            }
        })
        // Stores the cancel guide response when loadUserType delivers it; until then it is null.
        subscriptionVm.loadUserType { it: PurchaseCancelGuideResponse ->
            purchaseCancelGuide = it
        }

        // Once laid out, the page scrolls to its bottom (the buy button).
        binding.svSubsRect.post { binding.svSubsRect.fullScroll(View.FOCUS_DOWN) }
        // The top banner height is the width divided by 1.5, so 1080 px wide gives 720 px; this is
        // skipped when topBg has no layout params yet.
        val layoutParams = binding.topBg.layoutParams
        if (layoutParams != null) {
            layoutParams.height = (resources.displayMetrics.widthPixels / 1.5f).toInt()
            binding.topBg.layoutParams = layoutParams
        }
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // entered is set before enterAnimationAction runs, so the action can rely on it.
        entered = true
        enterAnimationAction.invoke()
    }

    override fun onStop() {
        super.onStop()
        // binding is unset on the LTO and annual pages, so the failed layout counts as not visible
        // there.
        val isFailedLayoutVisible = if (::binding.isInitialized) {
            binding.layoutFailed.root.visibility == View.VISIBLE
        } else {
            false
        }
        // The duration log is written for the regular page only, by the same rule closePage uses
        // for its close logs.
        if (flashSaleUserType != 2 && flashSaleUserType != 3 && flashSaleUserType != 4 && !isAuditScene()) {
            subsAlertShowDurationLog(
                getSceneType(),
                getElapsedTime(),
                isVip,
                isFailedLayoutVisible,
                subscriptionVm.getCurrentPlan().isTrialEligible(false)
            )
        }
    }

    /**
     * Price in currency units and its currency code, as logged by logBuySuccess; 0 and an empty
     * code stand for free trials or missing offers.
     */
    class PriceInfo(
        val price: Float,
        val currency: String,
    )

    /**
     * Starts the page for a result with the scene as the request code, so the caller can match the
     * result by scene; gid and opId are added only when non-null, and the page slides in from the
     * bottom.
     */
    class Launcher {
        companion object {
            @JvmStatic
            fun start(
                context: Activity,
                scene: Int,
                gid: String? = null,
                opId: String? = null,
                force: Boolean = false,
                @FlashSaleUserType flashSaleUserType: Int = 0,
            ) {
                val intent = Intent(context, Subscription2Activity::class.java)
                intent.putExtra("scene", scene)
                if (gid != null) {
                    intent.putExtra("gid", gid)
                }
                if (opId != null) {
                    intent.putExtra("op_id", opId)
                }
                intent.putExtra("force_show_subs", force)
                intent.putExtra("flash_sale_user_type", flashSaleUserType)
                context.startActivityForResult(intent, scene)
                context.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
            }
        }
    }
}
