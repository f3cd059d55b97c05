/*
 * Shows one subscription price as three texts: the period count, or "-" for zero, the formatted
 * price, and a month or week unit. Its layout is inflated into this vertical LinearLayout.
 */
package com.melviza.booster.ui.widget

import app.binding.TextTripleBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.melviza.booster.R
import com.melviza.booster.model.pay.SubsItemPrice

class RewardVideoSubsItemPriceView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attr, defStyleAttr, defStyleRes) {

    private val binding: TextTripleBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_rv_subs_item_price, this)
        binding = TextTripleBinding.bind(this)
        orientation = VERTICAL
    }

    fun getBinding(): TextTripleBinding {
        return binding
    }

    fun setSubsItemPrice(subsItemPrice: SubsItemPrice) {
        binding.textA.text = if (subsItemPrice.periodCnt == 0) {
            "-"
        } else {
            subsItemPrice.periodCnt.toString()
        }
        // periodType 0 means months and any other value means weeks; the plural string is used
        // only for counts above 1, so 0 and 1 both take the singular.
        binding.textC.setText(
            if (subsItemPrice.periodType == 0) {
                if (subsItemPrice.periodCnt > 1) R.string.months
                else R.string.month
            } else {
                if (subsItemPrice.periodCnt > 1) R.string.weeks
                else R.string.week
            }
        )
        binding.textB.text = subsItemPrice.formattedPrice
    }
}
