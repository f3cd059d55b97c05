/*
 * Banner that inflates the flash sale layout into itself and gives callers the countdown and
 * discount text views through binding, so they can fill them in. The init block checks that five
 * views exist and throws a NullPointerException naming the first missing id. Only two of those
 * views are kept.
 */
package com.melviza.booster.ui.widget

import app.binding.TextPairBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.melviza.booster.R

import androidx.viewbinding.ViewBindings

class FlashSaleBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned once in init; the private setter lets callers read the binding but never replace
     * it.
     */
    lateinit var binding: TextPairBinding
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.flash_sale_banner, this)
        val countdown = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.flash_sale_banner_countdown)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flash_sale_banner_countdown))
        val discount = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.flash_sale_banner_discount)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flash_sale_banner_discount))
        // These two lookups and the next one only check that the view exists; the results are
        // discarded, so the layout must contain them even though the banner never uses them.
        ViewBindings.findChildViewById<LinearLayout>(this, R.id.flash_sale_banner_discount_container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flash_sale_banner_discount_container))
        ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.flash_sale_banner_right)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flash_sale_banner_right))
        ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.flash_sale_banner_title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.flash_sale_banner_title))
        // Countdown goes first and discount second, so the pair order follows TextPairBinding's
        // constructor.
        binding = TextPairBinding(countdown, discount)
    }
}
