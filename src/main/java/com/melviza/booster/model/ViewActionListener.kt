/*
 * Dispatches a click to one of four actions chosen by type, casting obj to the class that branch
 * needs; a wrong pairing throws on click. Any type other than 0 to 2 hides a tooltip, but only
 * when it is set to hide on click.
 */
package com.melviza.booster.model

import android.view.KeyEvent
import android.view.View
import com.melviza.booster.ui.activity.AboutUsActivity
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.utils.ViewTooltip

class ViewActionListener(
    val obj: KeyEvent.Callback,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                BoostAuthListLayout.onDualTooltipClick(obj as BoostAuthListLayout, view)
            }
            1 -> {
                val activity = obj as AboutUsActivity
                activity.registerResult.launch(Unit)
            }
            2 -> {
                val activity = obj as BoostDetailActivity2
                activity.onBackPressed()
            }
            else -> {
                val toolTip = obj as ViewTooltip.TooltipView
                if (toolTip.hideOnClick) toolTip.hide()
            }
        }
    }

}
