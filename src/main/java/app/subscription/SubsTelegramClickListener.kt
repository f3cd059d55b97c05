/*
 * Click listener for the subscription screen: kind 0 logs the click and opens the Telegram link
 * from the UI config, and any other kind sets continueToNextStep to true and finishes the
 * activity.
 */
package app.subscription

import android.content.Intent
import android.net.Uri
import android.view.View
import app.boost.ui2.AppSessionStore
import app.system.ActivityLauncher
import com.melviza.booster.model.log.subsTelegramClickLog
import com.melviza.booster.ui.activity.Subscription2Activity

class SubsTelegramClickListener(private val activity: Subscription2Activity, private val kind: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                subsTelegramClickLog(activity.getSceneType(), activity.getCurrentPlanId())

                // The config is reloaded first; when the config or its UI config is null, the
                // click does nothing further.
                AppSessionStore.loadConfig()
                AppSessionStore.config?.let { config ->
                    config.uiConfig?.let {
                        ActivityLauncher.startActivitySafely(
                            v!!.context,
                            Intent(Intent.ACTION_VIEW, Uri.parse(it.telegram))
                        )
                    }
                }
            }
            else -> {
                activity.continueToNextStep = true
                activity.finish()
            }
        }
    }
}
