/*
 * Handles settings and rating clicks by mode. It can start a log export, call
 * setDoubleAssurance(false, false), or route a score from the rating dialog. Any other mode chains
 * the click to the wrapped listener and then to a shared close handler.
 */
package app.ui.action

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.system.ActivityLauncher
import app.boost.ui2.AppSessionStore
import app.boost.ui2.VipTrialGuideHelper
import com.melviza.booster.model.log.logAppScoreGoFeedbackClick
import com.melviza.booster.model.log.logAppScoreGoStoreClick
import com.melviza.booster.ui.activity.HelpCenterActivity
import com.melviza.booster.ui.activity.LogExportActivity
import com.melviza.booster.ui.activity.zipExportCoroutine
import com.melviza.booster.ui.activity.SettingActivity
import dialog.ScoreDialog

class SettingsClickListener(
    val mode: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            1 -> {
                // The launch below evaluates v!! inside the coroutine, so a click with a null view
                // throws there.
                val activity = target as LogExportActivity
                // The export runs as a coroutine on the activity's lifecycle scope. The clicked
                // view is passed into it.
                activity.lifecycleScope.launch { zipExportCoroutine(activity, v!!) }
            }

            2 -> {
                (target as SettingActivity).setDoubleAssurance(false, false)
            }

            3 -> {
                // 评分提示
                val context = (target as ScoreDialog)

                val score = context.rating
                val gameId = context.gameId
                // Only a rating of 5 opens the store listing. Any other value opens the feedback
                // page in the help center.
                if (score == 5) {
                    val url = "https://play.google.com/store/apps/details?id=${context.context.packageName}"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                    intent.setPackage("com.android.vending")
                    // This is logged before the launch attempt, so the store click is recorded
                    // whatever the launch returns.
                    logAppScoreGoStoreClick(gameId, context.index, false)
                    // The five-star flag is stored only when the launch reports success.
                    if (ActivityLauncher.startActivitySafely(
                            context.context,
                            intent
                        )
                    ) {
                        AppSessionStore.getPreferences()
                            .edit().putBoolean("have_give_five_stars", true)
                            .apply()
                    }
                } else {
                    // Opens the help center with fixed arguments. Here the log is written after
                    // the launch, the reverse of the store branch.
                    HelpCenterActivity.Launcher.start(
                        context.context,
                        "add",
                        null,
                        "score"
                    )
                    logAppScoreGoFeedbackClick(gameId, context.index, false)
                }
                // This runs on both branches, so the dialog closes whatever the score.
                context.dismiss()
            }
            else -> {
                (target as View.OnClickListener?)?.onClick(v)
                // This runs after the wrapped listener, and it also runs when target is null.
                VipTrialGuideHelper.closeHandler.onClick(v)
            }
        }
    }
}
