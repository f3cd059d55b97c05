/*
 * Extends link movement so that a ClickableSelectorSpan shows as pressed and selected while a
 * finger rests on it. On a down event the span under the touch point is found and marked pressed.
 * A move onto other text clears the press and the selection. Any other action releases the span
 * and lets the parent handle the click before the selection is cleared. The pressed span is stored
 * between events, so one instance follows one gesture at a time.
 */
package com.melviza.booster.ui.widget

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkSelectorMovementMethod : LinkMovementMethod() {
    private var pressedSpan: ClickableSelectorSpan? = null

    private fun getPressedSpan(textView: TextView, spannable: Spannable, ev: MotionEvent): ClickableSelectorSpan? {
        // Converts touch coordinates to layout space by removing the text view's total padding and
        // adding its scroll offset.
        val x = ev.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = ev.y.toInt() - textView.totalPaddingTop + textView.scrollY

        val layout: Layout = textView.layout
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val spanArray = spannable.getSpans(offset, offset, ClickableSelectorSpan::class.java)
        if (spanArray.isNotEmpty()) {
            // Only the first span found is considered, and the offset must lie between its start
            // and end, both inclusive.
            if (positionWithinTag(offset, spannable, spanArray[0])) {
                return spanArray[0]
            }
        }
        return null
    }

    private fun positionWithinTag(offset: Int, spannable: Spannable, span: Any): Boolean =
        offset >= spannable.getSpanStart(span) && offset <= spannable.getSpanEnd(span)

    override fun onTouchEvent(textView: TextView, spannable: Spannable, ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            pressedSpan = getPressedSpan(textView, spannable, ev)
            pressedSpan?.setPressed(true)
            Selection.setSelection(spannable, spannable.getSpanStart(pressedSpan), spannable.getSpanEnd(pressedSpan))
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            val span = getPressedSpan(textView, spannable, ev)
            // Any change, including moving off every span, ends the press; moving back onto the
            // span does not press it again within the same gesture.
            if (span != pressedSpan) {
                pressedSpan?.setPressed(false)
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
        } else {
            pressedSpan?.setPressed(false)
            // The parent gets the release so it can run the span's click before the press state is
            // dropped.
            super.onTouchEvent(textView, spannable, ev)
            pressedSpan = null
            Selection.removeSelection(spannable)
        }
        // Returns true for every action, including touches that hit no span.
        return true
    }

    companion object {
        /**
         * A single shared instance is created on first use.
         */
        val instance by lazy { LinkSelectorMovementMethod() }
    }
}
