package dialog

import android.content.Context
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet base of the app's popups. With expandOnShow the sheet opens fully expanded, sized
 * to the screen height less getPeekHeight(), through BottomSheetShowListener.
 */
open class TrackedBottomSheetDialog(context: Context, private val expandOnShow: Boolean) :
    BottomSheetDialog(context) {

    /**
     * Space left above the expanded sheet; subclasses raise it. 0 makes the sheet full height.
     */
    open fun getPeekHeight(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (expandOnShow) {
            setOnShowListener(BottomSheetShowListener(this))
        }
    }
}
