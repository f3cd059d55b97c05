/*
 * Dialog cancel listener that finishes the fragment's host activity. Both branches of `category`
 * do the same thing, so any category value finishes the activity.
 */
package app.boost.ui

import android.content.DialogInterface

class CancelFinishListener(
    private val boostFragment: BoostFragment,
    private val category: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (category) {
            0 -> {
                boostFragment.requireActivity().finish()
            }
            else -> {
                boostFragment.requireActivity().finish()
            }
        }
    }
}
