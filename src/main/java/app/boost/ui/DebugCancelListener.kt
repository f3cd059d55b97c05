package app.boost.ui

import android.content.DialogInterface

/**
 * Cancelling the dialog closes the whole activity, not just the dialog.
 */
class DebugCancelListener(private val fragment: BoostFragment): DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        // Touches the view model before closing the screen
        fragment.viewModel
        // requireActivity throws if the fragment is no longer attached.
        fragment.requireActivity().finish()
    }
}
