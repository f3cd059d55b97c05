/*
 * Fills a Subscription2Activity's subscription page when invoked with its plan list. It shows the
 * header views and loads banner and tag artwork from whichever pay config externalPay selects. It
 * then either hides the redeem area and builds the plan list, or shows only the redeem area. The
 * plan branch picks a default plan, may compute comparison tags, and hands wrapped plans to a
 * SubsItemAdapter. Both branches end by logging the page show and setting pageShown, so binding
 * and subscriptionVm must already be ready.
 */
package androidx.activity

import android.view.View
import com.melviza.booster.R
import com.melviza.booster.model.HasAlpha
import com.melviza.booster.model.SubsConfig
import com.melviza.booster.model.isExternalPayConfig
import com.melviza.booster.model.isRedeemConfig
import com.melviza.booster.model.isUniversalPayConfig
import com.melviza.booster.model.log.subsPageShowLog
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.system.DensityUtils
import feature.isRedeemSupported
import app.log.Logger2
import product.findPriceIndex
import app.pay.SubsItemAdapter
import app.pay.SubscriptionManager
import app.pay.SubsItemPriceWrapper
import app.subscription.DispatchingFunction1
import app.subscription.RefreshPlanListAction
import app.consent.TaskRunner
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.isDarkMode
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

public class DispatchLambda(
    public val kind: Int,
    public val target: Any?,
) : (Any?) -> Any? {
    /**
     * There is only the else branch, so kind is ignored; p1 must be a List<SubsItemPrice> and
     * target a Subscription2Activity, or the casts throw.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        else -> {
            val purchaseList = p1 as List<SubsItemPrice>
            val sub2Activity = target as Subscription2Activity

            sub2Activity.binding.run {
                ivGuVipTag.visibility = View.VISIBLE
                tvSubsTitle.visibility = View.VISIBLE
                clSubsPrivilegeRect.visibility = View.VISIBLE
                clVipDetailInfo.visibility = View.GONE
            }
            // loadSetup runs before each read of setup. A null config leaves the header artwork
            // untouched.
            var subsConfig: SubsConfig? = null
            if (sub2Activity.externalPay) {
                AppSessionStore.loadSetup()
                subsConfig = AppSessionStore.setup?.universalPayConfig

            } else {
                AppSessionStore.loadSetup()
                subsConfig = AppSessionStore.setup?.subsConfig
            }
            if (subsConfig != null) {
                // In dark mode an empty dark banner falls back to the light banner. If both are
                // empty, nothing is loaded.
                if (subsConfig.headerBgDark.isNotEmpty() && isDarkMode()) {
                    sub2Activity.loadBanner(subsConfig.headerBgDark)
                }else if (subsConfig.headerBg.isNotEmpty()) {
                    sub2Activity.loadBanner(subsConfig.headerBg)
                }
                // The icon has no fallback: in dark mode an empty dark URL skips the icon even
                // when the light URL is set.
                val iconUrl = if (isDarkMode()) {
                    subsConfig.headerIconUrlDark
                } else {
                    subsConfig.headerIconUrl
                }
                if (iconUrl.isNotEmpty()) {
                    // layoutParams may be null; when present they are resized to 320 by 50 dp in
                    // pixels and reassigned so the view lays out again.
                    val imgLayoutParams = sub2Activity.binding.ivGuVipTag.layoutParams
                    imgLayoutParams?.run {
                        width = DensityUtils.dpToPx(sub2Activity, 320F)
                        height = DensityUtils.dpToPx(sub2Activity, 50F)
                        sub2Activity.binding.ivGuVipTag.layoutParams = this
                    }
                    Glide.with(sub2Activity)
                        .load(iconUrl)
                        .transform(HasAlpha())
                        .into(sub2Activity.binding.ivGuVipTag)
                }
            }

            AppSessionStore.loadSetup()
            val setup = AppSessionStore.setup
            // The plan list is shown only when redeem is hidden by setup, unsupported, or not
            // configured.
            if (setup?.hideRedeem == true || !isRedeemSupported() || !isRedeemConfig()) {
                sub2Activity.binding.clRedeemRect.visibility = View.GONE
                sub2Activity.binding.clSubsProductsRect.visibility = View.VISIBLE
                sub2Activity.binding.clVipBuyRect.visibility = View.VISIBLE
                // && binds tighter than ||, so the code is hidden when hideRedeem is set or when
                // neither the external nor the universal pay config applies.
                val hideRedeemCode = setup?.hideRedeem == true || !isExternalPayConfig() && !isUniversalPayConfig()
                sub2Activity.binding.tvSubsRedeemCode.visibility = if (hideRedeemCode) View.GONE else View.VISIBLE
                // The index is held in an IntRef so RefreshPlanListAction and TaskRunner receive
                // the same holder.
                val indexVar = Ref.IntRef()
                // Default to the first single-period plan of period type 0
                val targetIdx = purchaseList.indexOfFirst { it.periodType == 0 && it.periodCnt == 1 }
                indexVar.element = targetIdx
                // Without a matching plan, including on an empty list, selection falls back to
                // index 0.
                if (targetIdx == -1) indexVar.element = 0
                var overrideIdx: Int? = null
                if (sub2Activity.externalPay) {
                    overrideIdx = findPriceIndex(purchaseList, setup?.universalPayConfig?.defaultSelectedProduct)
                }else {
                    overrideIdx = findPriceIndex(purchaseList, setup?.subsConfig?.defaultSelectedProduct)
                }
                // The server default wins only when findPriceIndex returns a non-null,
                // non-negative index.
                overrideIdx?.also { idx ->
                    if (idx >= 0) {
                        indexVar.element = idx
                        Logger2.info("PAY", "use server configured default product index $idx")
                    }
                }
                // The price description is hidden if any single plan has an invalid price.
                sub2Activity.binding.tvSubsPriceDesc.visibility = if (purchaseList.any { it.invalidPrice() }) View.GONE else View.VISIBLE
                sub2Activity.selectProduct(indexVar.element)
                // Tags are computed only when no plan carries a server-supplied discountInfo.
                var hasDiscounts = purchaseList.any { it.discountInfo.isNotEmpty() }

                sub2Activity.binding.recyclerView.layoutManager = LinearLayoutManager(sub2Activity)

                var calculatedDiscounts = false
                if (!hasDiscounts) {
                    try {
                        // Tag each plan with its saving relative to the highest daily price
                        val cheapestPlan = purchaseList.maxByOrNull { it.priceDaily.second.toFloat() }
                        // maxByOrNull picks the plan with the highest daily price as the base, and
                        // a NaN base skips tagging.
                        if (cheapestPlan != null && !cheapestPlan.priceDaily.second.toFloat().isNaN()) {
                            for (plan in purchaseList) {
                                // The base plan and plans showing the same daily price string get
                                // no tag.
                                if (plan.planId == cheapestPlan.planId || plan.priceDaily.first == cheapestPlan.priceDaily.first) continue
                                // For example, base 3.0 and plan 2.0 give 33.33, which is tagged
                                // 34; base 2.0 and plan 0.5 give exactly 75.
                                val computed = (cheapestPlan.priceDaily.second.toFloat() - plan.priceDaily.second.toFloat()) / cheapestPlan.priceDaily.second.toFloat() * 100
                                val intDiscount = computed.toInt()
                                // Rounding goes up unless the fraction is within 1e-5, so float
                                // noise just above a whole number is not bumped.
                                val ceiling = if (computed - intDiscount <= 1.0E-5f) intDiscount else kotlin.math.ceil(computed).toInt()
                                val tag = sub2Activity.getString(R.string.paymentpage_tag_compareprice, ceiling.toString())
                                plan.discountInfo = tag
                                calculatedDiscounts = true
                            }
                        }
                        // Among plans sharing a daily price, keep the discount tag only on the longest one
                        val groupedByDaily = linkedMapOf<String, MutableList<SubsItemPrice>>()
                        purchaseList.forEach { plan ->
                            groupedByDaily.getOrPut(plan.priceDaily.first) { mutableListOf() }.add(plan)
                        }
                        groupedByDaily.filter { it.value.size > 1 }.forEach { (_, plans) ->
                            val cheapest = plans.maxByOrNull { it.getTotalDays() }
                            if (cheapest != null) {
                                purchaseList.forEach { plan ->
                                    if (plan.priceDaily.first == cheapest.priceDaily.first && plan.planId != cheapest.planId) {
                                        plan.discountInfo = ""
                                    }
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        // Failures are reported and swallowed, and tags set before the failure
                        // remain.
                        FeedbackReporter.report(t)
                        t.printStackTrace()
                    }
                }
                hasDiscounts = hasDiscounts || calculatedDiscounts
                // Only the wrapper at the chosen index is flagged as selected.
                val items = purchaseList.mapIndexed { i, plan ->
                    SubsItemPriceWrapper(plan, i == indexVar.element)
                }
                sub2Activity.binding.recyclerView.adapter = SubsItemAdapter(ArrayList(items), hasDiscounts, DispatchingFunction1(0, sub2Activity))

                // A selection at index 3 or later needs a follow-up action. It is stored as
                // enterAnimationAction when the scene id is not 100010 and entered is false;
                // otherwise it is posted to the recycler view's queue.
                if (indexVar.element >= 3) {
                    if (sub2Activity.getSceneId() != 100010 && !sub2Activity.entered) {
                        sub2Activity.enterAnimationAction = RefreshPlanListAction(sub2Activity, indexVar)
                    }else {
                        sub2Activity.binding.recyclerView.post(TaskRunner(TaskRunner.TYPE_LAUNCH_SUBSCRIPTION, sub2Activity, indexVar))
                    }
                }
                // The alert is skipped while a dialog is already showing, and it is stored in
                // dialog so repeated calls don't stack alerts.
                if (!sub2Activity.subscriptionVm.hasValidPlan()) {
                    if (sub2Activity.dialog?.isShowing != true) {
                        val alertDialog = GbAlertDialog(sub2Activity)
                        alertDialog.setTitle(R.string.subs_not_access_title)
                        alertDialog.setMessage(sub2Activity.getString(R.string.subs_not_access_desc))
                        alertDialog.setPositiveButton(R.string.ok, null)
                        sub2Activity.dialog = alertDialog
                        alertDialog.show()
                    }
                }
            }else {
                // Redeem-only layout: the products and buy areas are hidden.
                sub2Activity.binding.clRedeemRect.visibility = View.VISIBLE
                sub2Activity.binding.clSubsProductsRect.visibility = View.GONE
                sub2Activity.binding.clVipBuyRect.visibility = View.GONE
            }
            // This runs in both branches, so every page show is logged.
            subsPageShowLog(
                sub2Activity.getSceneType(),
                sub2Activity.subscriptionVm.hasValidPlan(),
                SubscriptionManager.instance.isTrialEligible(false),
                sub2Activity.getOpId()
            )
            sub2Activity.pageShown = true
            // Unit is returned to satisfy the Any? result type.
            Unit
        }
    }
}
