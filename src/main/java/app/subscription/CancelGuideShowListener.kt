/*
 * Show listener for the purchase cancel guide dialog. On each show it logs the event, stamps the
 * shared timer with the show time, and marks the activity's page as shown. When a guide dialog
 * exists, it also adds one to a daily display counter in preferences.
 */
package app.subscription

import android.content.DialogInterface
import android.os.SystemClock
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.Subscription2Activity
import kotlin.Pair
import kotlin.jvm.internal.Ref
import app.boost.ui2.LogParams
import app.boost.ui2.AppPreferences
import app.net2.getDailyDisplayKey

class CancelGuideShowListener(val activity: Subscription2Activity, val dialogTimer: Ref.LongRef) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        saveOthersLog(
            "SUBS_CANCELGUIDE_SHOW",
            Pair("enter_source", activity.getSceneType()),
            LogParams.vipParam(),
            Pair("success_show", true),
            activity.purchaseCancelGuide?.dialog?.id?.let { Pair("window_id", it) }
        )

        // Writes into the caller-owned LongRef, so the show time can be read outside this
        // listener.
        dialogTimer.element = SystemClock.uptimeMillis()

        activity.purchaseCancelGuide?.dialog?.let {
            val key = getDailyDisplayKey()
            val readKey = getDailyDisplayKey()
            val today = AppPreferences.prefs
            // 记录 Dialog 展示次数
            today.edit().run {
                // Reads and writes under the key from getDailyDisplayKey, so the stored count
                // rises by one per show, starting from 0 when absent.
                val index = today.getInt(readKey, 0)
                putInt(key, index + 1)
                apply()
            }
        }

        // Marks the guide shown and stamps the show time, both on every show.
        activity.pageShown = true
        activity.pageShownTime = SystemClock.uptimeMillis()
    }
}
