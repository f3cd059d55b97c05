/*
 * Dialog cancel listener that picks its action from `category` and casts the held object to match
 * it. For 0 it stops the boost, for 1 it finishes the fragment's activity, and for any other value
 * it finishes the object itself as an activity.
 */
package app.boost.ui

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.boost.ui2.BoostUtils

class CancelActionListener(
    private val category: Int,
    private val boostFragment: Any
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (category) {
            0 -> {
                BoostUtils.stopBoost((boostFragment as BoostFragment).activity)
            }
            1 -> {
                (boostFragment as BoostFragment).requireActivity().finish()
            }
            else -> {
                (boostFragment as FragmentActivity).finish()
            }
        }
    }
}
