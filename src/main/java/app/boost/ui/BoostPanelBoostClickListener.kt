/*
 * Handles the boost panel's boost click by simulating clicks on the more-menu VIP trial entry and
 * button, then showing the VIP trial guide for the panel's game.
 */
package app.boost.ui

import android.view.View
import app.boost.ui2.VipTrialGuideHelper
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class BoostPanelBoostClickListener(val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(v: View) {
        fragment.binding.moreMenu.vipTrialEntry.performClick()
        fragment.binding.moreMenu.vipTrialButton.performClick()
        
        VipTrialGuideHelper.showGuide(v.context, 4, fragment.game.gid)
    }
}
