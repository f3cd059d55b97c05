package com.melviza.booster.ui.activity

import android.content.DialogInterface
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.fragment.BoostPanelFragment

/**
 * Cancel of a confirmation dialog. kind names the dialog: 1 is the boost panel's stop
 * confirmation (target: the BoostPanelFragment), whose cancel keeps the boost running and is
 * logged next to its show and OK events.
 */
class CancelDialogListener(private val kind: Int, private val target: Any) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (kind == 1) {
            val panel = target as BoostPanelFragment
            saveOthersLog("ACC_STOP_CONFIRM_DIALOG_CANCEL", "gid" to panel.game.gid)
        }
    }
}
