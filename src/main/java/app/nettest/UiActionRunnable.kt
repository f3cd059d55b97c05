package app.nettest

import android.content.Context
import android.os.Looper
import android.view.Gravity
import androidx.fragment.app.J_2
import app.ui.gamelist.GameFilterAdapter
import com.melviza.booster.R
import com.melviza.booster.model.Game
import com.melviza.booster.ui.activity.CmpActivity
import com.melviza.booster.ui.dialog.PostGameDialog
import com.melviza.booster.ui.widget.MarqueeTextBannerStyleView
import com.google.android.material.sidesheet.SideSheetBehavior
import io.sentry.android.core.AppLifecycleIntegration
import app.log.Logger2
import store.GameStore
import ui.UiController
import app.boost.ui2.AppSessionStore
import app.boost.ui2.GameTagViews

class UiActionRunnable : Runnable {
    val type : Int
    val target : Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * Fixed to type 2, so run simply invokes the function.
     */
    constructor(target: Function0<*>) {
        type = 2
        this.target = target
    }

    override fun run() {
        when(type) {
            0 -> {
                with(target as BaseSpeedTestScene) {
                    // Same action as AppActionRunnable type 0: the scene's tasks run one per idle
                    // pass.
                    Looper.myQueue().addIdleHandler(IdleTaskHandler(target, target.tasks))
                }
            }

            1 -> {
                target as UiController
                target.update()
            }

            2 -> {
                target as Function0<*>
                target()
            }

            3 -> {
                target as SideSheetBehavior.c_2
                target.b = false
                val sheetBehavior = target.`this$0`
                if (sheetBehavior.w != null && sheetBehavior.w?.f() == true) {
                    target.a(target.a)
                } else if (sheetBehavior.v == SideSheetBehavior.STATE_SETTLING) {
                    sheetBehavior.x(target.a)
                }
            }

            4 -> {
                target as ArrayList<*>
                J_2.c(target, 4)
            }
            5 -> {
                MarqueeTextBannerStyleView.applyTextGravity(target as MarqueeTextBannerStyleView)
            }
            6 -> {
                target as AppLifecycleIntegration
                target.c()
            }
            7 -> {
                fun timeout(activity: CmpActivity) {
                    Logger2.debug("UI", "CMP init timeout")
                    activity.loadingDialog.value.dismiss()
                    // Clearing cmp_checked keeps the timed-out check from counting as done; apply
                    // writes asynchronously.
                    AppSessionStore.getPrefs().edit().putBoolean("cmp_checked", false).apply()
                    activity.finish()
                    // Called right after finish so the bottom-sheet close animation replaces the
                    // default one.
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
                    // Gravity changes only for RTL layouts; LTR keeps its existing gravity.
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
            // Behaves exactly like type 2.
            10 -> {
                target as Function0<*>
                target()
            }
            11 -> {
                target as Game
                Logger2.debug("APK", "User tries to download ignore install game ${target.name}")
                val data = target.clone()
                // The clone is stored with state 0 through GameStore.
                data.state = 0
                GameStore.updateGame(data)
            }
            else -> {
                // Every unlisted type lands here and needs a Context as target.
                androidx.profileinstaller.c_2.b(
                    target as Context,
                    w0.i_2(),
                    androidx.profileinstaller.c_2.a,
                    false
                )
            }
        }
    }
}
