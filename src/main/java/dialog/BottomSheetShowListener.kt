/*
 * On show, sizes the material bottom sheet container to the screen height minus the tracked
 * dialog's getPeekHeight and expands it, draggable but not hideable; if the container isn't found,
 * nothing changes.
 */
package dialog

import android.content.DialogInterface
import android.view.View
import com.melviza.booster.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetShowListener(val dialog: TrackedBottomSheetDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast throws if the shown dialog is null or not a BottomSheetDialog. The parameter
        // shadows the property, so this.dialog below is the constructor's dialog.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View?>(
            R.id.design_bottom_sheet
        )
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<View>(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            // For example, a screen height of 2400 px and a getPeekHeight of 300 give a 2100 px
            // sheet.
            val height =
                bottomSheet.resources.displayMetrics.heightPixels -
                        this.dialog.getPeekHeight()
            layoutParams.height = height
            bottomSheet.layoutParams = layoutParams
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = false
            behavior.isDraggable = true
        }
    }
}
