package boost

import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.melviza.booster.databinding.DialogNotifcationPermissionBinding

/**
 * Runs once before the notification dialog's first draw: when either button's label does not fit
 * on one line beside the other, the buttons are stacked, accept on top.
 */
class BindingPreDrawListener(private val binding: DialogNotifcationPermissionBinding) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        binding.buttonContainer.viewTreeObserver.removeOnPreDrawListener(this)
        val layouts = listOf(binding.iAmIn.layout, binding.maybeLatter.layout)
        val truncated = layouts.any { it != null && it.lineCount > 0 && it.getEllipsisCount(0) > 0 }
        if (truncated) {
            binding.buttonContainer.orientation = LinearLayout.VERTICAL
            binding.buttonContainer.removeAllViews()
            for (button in listOf(binding.iAmIn, binding.maybeLatter)) {
                button.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, button.layoutParams.height)
                button.maxLines = Int.MAX_VALUE
                binding.buttonContainer.addView(button)
            }
            return false
        }
        return true
    }
}
