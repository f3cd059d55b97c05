/*
 * For any kind other than 0, makes a bottom sheet dialog open fully expanded and fixed in place
 * when shown; kind 0 leaves the dialog's default behaviour as it is.
 */
package app.subscription

import android.content.DialogInterface
import android.view.View
import com.melviza.booster.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(
    private val kind: Int,
) : DialogInterface.OnShowListener {
    private fun onSheetShow(dialog: DialogInterface?) {
        // The dialog is cast without a check, so anything other than a BottomSheetDialog throws
        // ClassCastException; if the design_bottom_sheet container is missing, nothing changes.
        var bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(
            R.id.design_bottom_sheet
        )
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With the sheet expanded, collapsing skipped and dragging off, it can't be pulled
            // down to a half-height state; hideable stays true, so the hidden state is still
            // allowed.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isDraggable = false
            behavior.isHideable = true
        }
    }

    override fun onShow(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
            }
            else -> {
                onSheetShow(dialog)
            }
        }
    }
}
