package app.system

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper

/**
 * Tells whether a dialog may still be shown or dismissed: its window belongs to an activity that is
 * neither finishing nor destroyed.
 */
object DialogUtils {

    @JvmStatic
    fun isDialogContextAlive(dialog: Dialog?): Boolean {
        if (dialog == null) return false
        val activity = findActivity(dialog.context) ?: return true
        return !activity.isFinishing && !activity.isDestroyed
    }

    @JvmStatic
    fun isValid(dialog: Dialog?): Boolean = isDialogContextAlive(dialog)

    @JvmStatic
    fun isActive(dialog: Dialog?): Boolean = isDialogContextAlive(dialog)

    /**
     * A dialog is dismissed only while it shows and its activity is alive.
     */
    @JvmStatic
    fun canDismiss(dialog: Dialog?): Boolean = dialog != null && dialog.isShowing && isDialogContextAlive(dialog)

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
