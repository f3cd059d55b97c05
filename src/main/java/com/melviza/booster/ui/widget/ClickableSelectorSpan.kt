/*
 * Clickable text span that colours its text with one of two given colours, picked by a pressed
 * flag, and never underlines it; subclasses supply the click action.
 */
package com.melviza.booster.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ClickableSelectorSpan(private val normalTextColor: Int, private val pressedTextColor: Int) : ClickableSpan() {

    private var isPressed: Boolean = false

    /**
     * This only stores the flag; the colour changes the next time the text is drawn through
     * updateDrawState.
     */
    fun setPressed(isPressed: Boolean) {
        this.isPressed = isPressed
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after the super call, so these values replace the colour and underline that
        // ClickableSpan applies.
        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.isUnderlineText = false //设置没有下划线
    }

}
