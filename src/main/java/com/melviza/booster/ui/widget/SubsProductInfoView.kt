/*
 * Shows one subscription product on the subscription page. At construction, it inflates
 * item_subs_product2 into itself and binds the children by hand. If any child is missing, bind
 * throws and construction fails. setSubsInfo fills the views from a SubsItemPrice. It sets a tip
 * line, where a non-empty offer tag overrides the free-days text, the period count and unit, and
 * the price. The price uses one of two arrangements chosen by isAuditConfig, followed by the
 * discount badge state.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.melviza.booster.R
import com.melviza.booster.model.isAuditConfig
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.databinding.ItemSubsProduct2Binding
import app.system.AppContextHolder
import app.system.DensityUtils
import androidx.viewbinding.ViewBindings
import java.text.NumberFormat
import java.util.Locale

/**
 * 订阅页面中显示订阅商品信息的组件
 */
class SubsProductInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val product2Binding: ItemSubsProduct2Binding

    init {
        // Inflating with this as root but attachToRoot false still builds layout params for this
        // layout. The view is then added by hand.
        product2Binding = bind(
            LayoutInflater.from(context).inflate(
                R.layout.item_subs_product2, this, false,
            ).also {
                addView(it)
            },
        )
    }

    fun setSubsInfo(info: SubsItemPrice, showDiscount: Boolean, skipMargin: Boolean = false) {
        with(product2Binding) {
            tvSubsItemTips.apply {
                // The tip shows only when freeDays > 0. Locale.ENGLISH formats the number the same
                // way on any device, for example 1,000. The text is set even while hidden.
                visibility = if (info.freeDays > 0) View.VISIBLE else View.GONE
                text = AppContextHolder.getString(
                    R.string.promote_tag1,
                    NumberFormat.getInstance(Locale.ENGLISH).format(info.freeDays),
                )
                if (info.offerTag.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text = info.offerTag
                }
            }
            // With skipMargin true, the top margin is left as it is rather than reset.
            if (!skipMargin) {
                tvSubsItemPeriod.apply {
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.topMargin = DensityUtils.dpToPx(this@SubsProductInfoView.context, 22f)
                    layoutParams = lp
                }
            }
            // A period count of 0 is shown as "-".
            tvSubsItemPeriod.text =
                if (info.periodCnt == 0) "-" else info.periodCnt.toString()
            // periodType 0 means months and any other value means weeks. The plural form is used
            // only when the count is above 1, so counts of 0 and 1 are singular.
            tvSubsItemPeriodUnit.setText(
                if (info.periodType == 0) {
                    if (info.periodCnt > 1) R.string.months else R.string.month
                } else {
                    if (info.periodCnt > 1) R.string.weeks else R.string.week
                },
            )
            // The two arrangements swap roles. In audit mode, the main price is formattedPrice2
            // and the unit line shows "daily price/day". Otherwise, the main price is the daily
            // price with a "/day" suffix, and formattedPrice2 goes to the unit line.
            if (isAuditConfig()) {
                // 审核配置下的显示方案不一样
                tvSubsItemPrice.text = info.formattedPrice2
                tvSubsItemPricePerDay.isVisible = false
                tvSubsItemPriceUnit.text = "${info.priceDaily.first}/${resources.getString(R.string.day)}"
            } else {
                tvSubsItemPrice.text = info.priceDaily.first
                tvSubsItemPricePerDay.text = "/${resources.getString(R.string.day)}"
                tvSubsItemPriceUnit.text = info.formattedPrice2
            }

            // There are three outcomes. A requested discount with empty text becomes INVISIBLE and
            // keeps its space, a requested discount with text becomes VISIBLE, and no discount
            // becomes GONE. The badge text is assigned in every case.
            if (showDiscount && info.discountInfo.isEmpty()) {
                tvSubsDiscount.visibility = View.INVISIBLE
                viewDiscountBottomArrow.visibility = View.INVISIBLE
            } else {
                tvSubsDiscount.visibility = if (showDiscount) View.VISIBLE else View.GONE
                viewDiscountBottomArrow.visibility = if (showDiscount) View.VISIBLE else View.GONE
            }
            tvSubsDiscount.text = info.discountInfo
        }
    }

    /**
     * Before each lookup, id is set, so the exception message names the first missing child. Any
     * missing child leaves apply through return@apply and reaches the throw. The checks for
     * cl_subs_item and tv_subs_item_price_container only require that those views exist; they are
     * not passed to the binding.
     */
    private fun bind(view: View): ItemSubsProduct2Binding {
        var id: Int
        view.apply {
            id = R.id.cl_subs_item
            val cl_subs_item = ViewBindings.findChildViewById(view, id) as ConstraintLayout? ?: return@apply
            id = R.id.tv_subs_discount
            val tv_subs_discount = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_period
            val tv_subs_item_period = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_period_unit
            val tv_subs_item_period_unit = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_price
            val tv_subs_item_price = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_price_container
            val tv_subs_item_price_container = ViewBindings.findChildViewById(view, id) as LinearLayout? ?: return@apply
            id = R.id.tv_subs_item_price_per_day
            val tv_subs_item_price_per_day = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_price_unit
            val tv_subs_item_price_unit = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.tv_subs_item_tips
            val tv_subs_item_tips = ViewBindings.findChildViewById(view, id) as TextView? ?: return@apply
            id = R.id.view_discount_bottom_arrow
            val view_discount_bottom_arrow = ViewBindings.findChildViewById(view, id) as View? ?: return@apply
            return ItemSubsProduct2Binding(
                tv_subs_discount,
                tv_subs_item_period,
                tv_subs_item_period_unit,
                tv_subs_item_price,
                tv_subs_item_price_per_day,
                tv_subs_item_price_unit,
                tv_subs_item_tips,
                view_discount_bottom_arrow,
            )
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
