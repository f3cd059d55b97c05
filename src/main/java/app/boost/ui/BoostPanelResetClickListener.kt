package app.boost.ui

import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class BoostPanelResetClickListener(val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        // Sets available to false at once, with no confirmation step.
        fragment.viewModel.available.value = false
    }
}
