package app.ui.common

import android.content.Context
import android.view.View
import app.boost.ui2.AppSessionStore
import app.system.DialogUtils
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.dialog.GbAlertDialog
import listener.ViewClickListener

/**
 * Asked before the boost page while the phone's own game booster is on: "Boost anyway" stores
 * inner_booster_off_guide_ignored, so the question is not asked again, and opens the boost page
 * for the clicked position; cancel only closes the dialog.
 */
class DeveloperTipsDialog(private val position: Int, private val context: Context, private val game: Game) {
    fun show() {
        val dialog = GbAlertDialog(context)
        dialog.setMessage(context.getString(R.string.boost_auth_prevent_from_inner_booster_label, game.name))
        dialog.setPositiveButton(R.string.inner_booster_boost_anyway, object : ViewClickListener() {
            override fun onViewClick(v: View) {
                AppSessionStore.getPreferences().edit().putBoolean("inner_booster_off_guide_ignored", true).apply()
                BoostDetailActivity2.Launcher.startWithChecks(context, game, null, false, null, null, position)
            }
        })
        dialog.setNegativeButton(R.string.cancel, null)
        if (DialogUtils.isDialogContextAlive(dialog)) {
            dialog.show()
        }
    }
}
