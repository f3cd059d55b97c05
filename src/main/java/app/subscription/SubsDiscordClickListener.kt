/*
 * Click listener for the subscription screen whose behaviour is fixed by the kind given at
 * construction.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import app.boost.ui2.AppSessionStore
import app.system.ActivityLauncher
import com.melviza.booster.model.log.subsDiscordClickLog
import com.melviza.booster.ui.activity.Subscription2Activity

/**
 * With kind 0 this opens the Discord link from the UI config; any other kind only clears
 * continueToNextStep and leaves the activity open.
 */
class SubsDiscordClickListener(private val activity: Subscription2Activity, private val kind: Int): View.OnClickListener{
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Logs the click with the scene type and the current plan before any attempt to
                // open the link.
                subsDiscordClickLog(activity.getSceneType(), activity.getCurrentPlanId())

                // The config is reloaded before it is read; when either the config or its UI
                // config is null, nothing opens.
                AppSessionStore.loadConfig()
                AppSessionStore.config?.let { config ->
                    config.uiConfig?.let {
                        // v must be non-null here or the !! throws; the clicked view's context
                        // starts the viewing intent.
                        ActivityLauncher.startActivitySafely(
                            v!!.context,
                            Intent(Intent.ACTION_VIEW, Uri.parse(it.discord))
                        )
                    }
                }
            }
            else -> {
                // Unlike the Telegram and refresh listeners, the non-zero kind here sets the flag
                // to false and does not finish the activity.
                activity.continueToNextStep = false
            }
        }
    }
}
