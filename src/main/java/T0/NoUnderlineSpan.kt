package T0

import android.text.TextPaint
import android.text.style.UnderlineSpan

/**
 * Keeps the text it covers free of an underline, such as a link's.
 */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
