package app.boost.ui

import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class BoostPanelResetClickListener(val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        // Passes false to panelVisible at once, with no confirmation step.
        fragment.viewModel.panelVisible.k(false)
    }
}
