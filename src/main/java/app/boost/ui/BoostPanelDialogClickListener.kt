/*
 * Asks the boost panel to confirm closing and passes a callback that, when run, posts false to the
 * view model's available LiveData from any thread.
 */
package app.boost.ui

import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class BoostPanelDialogClickListener(val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        BoostPanelFragment.confirmClose(fragment) { fragment.viewModel.available.postValue(false) }
    }
}
