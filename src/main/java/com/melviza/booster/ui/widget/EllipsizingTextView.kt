package com.melviza.booster.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A label that ends with an ellipsis when its text needs more than its lines; two lines unless
 * the layout sets maxLines.
 */
class EllipsizingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (maxLines == Int.MAX_VALUE) {
            maxLines = 2
        }
        ellipsize = TextUtils.TruncateAt.END
    }
}
