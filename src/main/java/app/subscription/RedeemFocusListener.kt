/*
 * Tints the redeem input's background by focus. When focused it clears the tint list, so the
 * drawable's own colours show. When unfocused it applies the on_fill_primary colour.
 */
package app.subscription

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import com.melviza.booster.R
import com.melviza.booster.ui.activity.RedeemActivity

internal class RedeemFocusListener(private val activity: RedeemActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        activity.binding.redeemControlEdit.backgroundTintList = if (hasFocus) {
            null
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(v.context, R.color.on_fill_primary))
        }
    }

}
