/*
 * Builds the text from the value, a space and the unit, with a relative-size span that draws the
 * unit at half size; an empty unit leaves the value on its own.
 */
package com.melviza.booster.ui.widget

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a changing value followed by its unit, the unit in smaller type, as in "42 ms".
 */
class DynamicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setContent(value: String, unit: String) {
        val builder = SpannableStringBuilder(value)
        if (unit.isNotEmpty()) {
            val start = builder.length
            builder.append(' ').append(unit)
            // The span starts at the space, so for "42" and "ms" it covers characters 2 to 5 and
            // the space shrinks too.
            builder.setSpan(RelativeSizeSpan(UNIT_SCALE), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        text = builder
    }

    private companion object {
        const val UNIT_SCALE = 0.5f
    }
}
