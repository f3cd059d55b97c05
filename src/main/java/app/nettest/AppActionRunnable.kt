package app.nettest

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.t_2
import chart.ChartHolder
import com.appsflyer.internal.AFe1ySDK
import com.appsflyer.internal.AFi1hSDK
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.ui.widget.SelectServerGroupView
import fileutil.FileHelper
import app.boost.ui2.GameTagViews
import java.io.File

/**
 * type picks both the action and the required class of target; a mismatched target throws
 * ClassCastException.
 */
class AppActionRunnable(val type: Int, val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val group = target as BaseSpeedTestScene
                // The scene's queued tasks run one per idle pass of this thread's looper.
                Looper.myQueue().addIdleHandler(IdleTaskHandler(group, group.tasks))
            }

            1 -> {
                // The locale system service exists only from API 33, so older devices skip
                // straight to setting the flag.
                if (Build.VERSION.SDK_INT >= 33) {
                    val context = target as Context
                    val name = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    // Runs once: after the component is enabled, later runs skip the locale sync.
                    if (context.packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val locales = if (S.a_2.a()) {
                            // locales from the locale service of the first delegate that has a context
                            var localeManager: Any? = null
                            for (reference in androidx.appcompat.app.i_2.u) {
                                val delegateContext = reference.get()?.e() ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            if (localeManager != null) {
                                S.i_2.c(androidx.appcompat.app.i_2.b_2.a(localeManager))
                            } else {
                                S.i_2.b
                            }
                        } else {
                            androidx.appcompat.app.i_2.i ?: S.i_2.b
                        }
                        // Stored locales are pushed to the framework only when it reports none, so
                        // existing framework locales are kept.
                        if (locales.a.isEmpty()) {
                            // apply the stored locales to the framework
                            val storedLocales = t_2.b(context)
                            val localeManager = context.getSystemService("locale")
                            if (localeManager != null) {
                                androidx.appcompat.app.i_2.b_2.b(
                                    localeManager,
                                    androidx.appcompat.app.i_2.a_2.a(storedLocales)
                                )
                            }
                        }
                        context.packageManager.setComponentEnabledSetting(
                            name,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP,
                        )
                    }
                }
                // Set on every API level, whether or not the component was already enabled.
                androidx.appcompat.app.i_2.t = true
            }

            2 -> {
                target as AFe1ySDK
                target.AFInAppEventParameterName()
            }

            3 -> {
                AFi1hSDK.b(target as AFi1hSDK)
            }

            4 -> {
                // A null array deletes nothing.
                val files = target as Array<File>?
                if (files != null) {
                    for (file in files) {
                        FileHelper.delete(file)
                    }
                }
            }

            5 -> {
                target as SelectServerGroupView
                target.expand()
            }

            6 -> {
                target as BoostPanelFragment
                target.binding.panel.tipView.visibility = View.VISIBLE
            }

            else -> {
                // Every unlisted type lands here and needs a ChartHolder; gravity changes only for
                // RTL layouts.
                with((target as ChartHolder).binding.title) {
                    if (GameTagViews.isLayoutRtl(this)) {
                        gravity = Gravity.RIGHT
                    }
                }
            }
        }
    }
}
