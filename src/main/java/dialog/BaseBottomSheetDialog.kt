/*
 * A styled bottom sheet dialog whose show and dismiss are skipped unless DialogUtils reports its
 * context alive, and which attaches a show listener on creation.
 */
package dialog

import android.content.Context
import android.os.Bundle
import app.subscription.BottomSheetShowListener as DialogShowListener
import app.system.DialogUtils
import com.melviza.booster.R
import com.google.android.material.bottomsheet.BottomSheetDialog

open class BaseBottomSheetDialog( context: Context) : BottomSheetDialog(context,
    R.style.Widget_AppTheme_BottomSheetDialog) {

    // Activity不存活则return
    override fun dismiss() {
        if(DialogUtils.isDialogContextAlive(this)){
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the aliased app.subscription listener, not this package's
        // BottomSheetShowListener. Because it is set in onCreate, it overrides any listener set
        // before the first show.
        this.setOnShowListener(DialogShowListener(1))
    }

    // Activity不存活则return
    override fun show() {
        if(DialogUtils.isDialogContextAlive(this)) {
            super.show()
        }
    }
}
