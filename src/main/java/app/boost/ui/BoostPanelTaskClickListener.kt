/*
 * Handles a task click on the boost panel by simulating clicks on the more-menu server lock entry
 * and button. It then opens a ServerLockDialog through showDialogSafely for the game given to the
 * constructor, not the fragment's own game.
 */
package app.boost.ui

import android.view.View
import com.melviza.booster.utils.showDialogSafely
import dialog.ServerLockDialog
import com.melviza.booster.model.Game
import com.melviza.booster.ui.fragment.BoostPanelFragment
import listener.ViewClickListener

class BoostPanelTaskClickListener(val game: Game, val fragment: BoostPanelFragment) : ViewClickListener() {
    public override fun onViewClick(view: View) {
        fragment.binding.moreMenu.serverLockEntry.performClick()
        fragment.binding.moreMenu.serverLockButton.performClick()
        ServerLockDialog(fragment.requireContext(), game).showDialogSafely()
    }
}
