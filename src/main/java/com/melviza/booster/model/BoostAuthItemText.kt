package com.melviza.booster.model

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

/**
 * The label of one permission row in the boost permission list, with a question-mark icon. A tap
 * on the label, the icon or the row opens or closes the row's hint below the label; a tap on the
 * icon or the row also reaches the hint icon's own listener.
 */
class BoostAuthItemText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val textLabel: AppCompatTextView = AppCompatTextView(context)
    val textIcon: AppCompatTextView = AppCompatTextView(context)
    val textHint: AppCompatTextView = AppCompatTextView(context)

    var boostAuthName: BoostAuthName? = null
        private set
    private var hintIconOnClickListener: View.OnClickListener? = null

    init {
        orientation = VERTICAL
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        row.addView(textLabel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(textIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textHint.isVisible = false
        addView(textHint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textLabel.setOnClickListener(SwitchClickListener(0, this))
        textIcon.setOnClickListener(ActionClickListener(0, this))
        setOnClickListener(ActionClickListener(0, this))
    }

    fun setTextHint(hint: String) {
        textHint.text = hint
    }

    fun setBoostAuthName(name: BoostAuthName) {
        boostAuthName = name
    }

    fun setHintIconOnClickListener(listener: View.OnClickListener?) {
        hintIconOnClickListener = listener
    }

    /**
     * The icon shows as selected while the hint is open.
     */
    fun refreshTextIcon() {
        textIcon.isSelected = textHint.isVisible
    }

    private fun toggleHint() {
        if (textHint.text.isNullOrEmpty()) {
            return
        }
        textHint.isVisible = !textHint.isVisible
        refreshTextIcon()
    }

    companion object {
        @JvmStatic
        fun onTextClick(item: BoostAuthItemText, view: View) {
            item.toggleHint()
        }

        @JvmStatic
        fun onItemClick(item: BoostAuthItemText, view: View) {
            item.toggleHint()
        }

        @JvmStatic
        fun handleClick(item: BoostAuthItemText, view: View) {
            item.hintIconOnClickListener?.onClick(view)
            item.toggleHint()
        }

        @JvmStatic
        fun onTooltipShown(item: BoostAuthItemText, tooltip: Any?) {
            item.textIcon.isSelected = true
        }

        @JvmStatic
        fun onTooltipHidden(item: BoostAuthItemText, tooltip: Any?) {
            item.refreshTextIcon()
        }
    }
}
