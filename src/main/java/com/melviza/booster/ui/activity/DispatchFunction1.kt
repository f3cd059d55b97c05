package com.melviza.booster.ui.activity

import android.view.View
import com.melviza.booster.R
import com.melviza.booster.ui.fragment.GamePageFragment
import dialog.LoadingDialog
import app.boost.ui2.ToastUtils

/**
 * @class DispatchFunction1
 * A general-purpose function that can be used in a `when` statement to dispatch to different logic based on the provided type.
 * This class can act as a back-press callback, a loading-visibility update, a filter operation, or a final result handler.
 * @param type The type of operation to perform.
 * @param target The target object for the operation.
 */
class DispatchFunction1(val type: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * Overridden method to invoke the corresponding logic based on the `type` property.
     * @param p0 The first parameter for the function.
     * @return The result of the operation.
     */
    override fun invoke(p0: Any?): Any? {
        // type selects both the target and p0's type: p0 must be a Boolean for 1 and a String for
        // 2; a wrong type throws ClassCastException.
        when (type) {
            0 -> {
                // Back-press callback for ClaimTrialGuideActivity.
                (target as ClaimTrialGuideActivity).listener?.invoke(false, null)
                // Cases 0 and 1 return Unit, case 2 returns a Boolean, and every other type falls
                // through to null.
                return Unit
            }
            1 -> {
                // Shows or hides the loading view in the GamePageFragment.
                val isRefreshing = p0 as Boolean
                val fragment = target as GamePageFragment
                fragment.binding.loading.visibility =
                    if (isRefreshing) View.VISIBLE else View.GONE
                return Unit
            }
            2 -> {
                // Filters out blocked items: target is the collection of blocked names.
                val mini = p0 as String
                // True keeps the item: it is true only when the string is absent from it.
                return !(target as Collection<*>).contains(mini)
            }
            else -> {
                // Final result handler. It dismisses the loading dialog and shows a toast message.
                (target as LoadingDialog).dismiss()
                ToastUtils.showToast(R.string.unknown_error)
            }
        }
        return null
    }
}
