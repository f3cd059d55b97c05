/*
 * Dispatches a posted action by integer type, casting target to what that type needs. Type 0
 * installs a one-shot IdleTaskHandler for a scene's task queue, types 2 and 10 invoke a lambda, 7
 * closes a CMP screen on timeout, 8 and 9 right-align text in RTL layouts, and 11 stores a game
 * copy. A target of the wrong kind fails with ClassCastException.
 */
package app.nettest

import android.content.Context
import android.os.Looper
import android.view.Gravity
import androidx.profileinstaller.ProfileInstaller
import com.melviza.booster.R
import com.melviza.booster.ui.activity.CmpActivity
import app.log.Logger2
import app.boost.ui2.AppSessionStore
import app.boost.ui2.GameTagViews
import app.ui.gamelist.GameFilterAdapter
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.Game
import com.melviza.booster.ui.dialog.PostGameDialog

class UiActionRunnable : Runnable {
    val type : Int
    val target : Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * The single-argument constructor always selects type 2.
     */
    constructor(target: Function0<*>) {
        type = 2
        this.target = target
    }

    override fun run() {
        when(type) {
            0 -> {
                with(target as BaseSpeedTestScene) {
                    // Looper.myQueue is the queue of the thread running this runnable, so the
                    // handler runs on that thread's next idle pass.
                    Looper.myQueue().addIdleHandler(IdleTaskHandler(target, target.tasks))
                }
            }

            2 -> {
                target as Function0<*>
                target()
            }

            7 -> {
                fun timeout(activity: CmpActivity) {
                    Logger2.debug("UI", "CMP init timeout")
                    activity.loadingDialog.dismiss()
                    // Setting cmp_checked to false before finishing leaves the check unrecorded
                    // after a timeout.
                    AppSessionStore.getPreferences().edit().putBoolean("cmp_checked", false).apply()
                    activity.finish()
                    activity.overridePendingTransition(
                        R.anim.bottom_sheet_activity_close_enter,
                        R.anim.bottom_sheet_activity_close_exit
                    )
                }
                timeout(target as CmpActivity)
            }
            8 -> {
                target as GameFilterAdapter.ViewHolder
                with(target.binding) {
                    // Gravity changes only for RTL layouts; LTR labels keep their layout gravity.
                    if (GameTagViews.isLayoutRtl(label)) {
                        label.gravity = Gravity.RIGHT
                    }
                }
            }
            9 -> {
                with(target as PostGameDialog) {
                    if (GameTagViews.isLayoutRtl(binding.titleText)) {
                        binding.titleText.gravity = Gravity.RIGHT
                    }
                }
            }
            10 -> {
                target as Function0<*>
                target()
            }
            11 -> {
                target as Game
                Logger2.debug("APK", "User tries to download ignore install game ${target.name}")
                val data = target.clone()
                // The clone is stored with state 0 in the game table.
                data.state = 0
                AppDatabase.getInstance().gameDao().updateGame(data)
            }
            else -> {
                // Every unlisted type lands here and needs a Context as target: the app's baseline
                // profile is written (app/ui/TaskRunnable posts it as kind 12).
                ProfileInstaller.writeProfile(target as Context)
            }
        }
    }
}
