/*
 * Routes callbacks from the consent SDK, Facebook web dialogs, Sentry scopes, the version checker
 * and game search through one class whose single target is cast separately in each method. Only
 * the method that matches the target's real type can run without a cast failure. The version-check
 * handler does the most work: it saves the result, may show an upgrade dialog, sets the fragment's
 * update flag, sometimes starts a Play in-app update check gated by a counter in shared
 * preferences, and then refreshes the fragment's red dot.
 */
package app.cmp.bridge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.boost.ui2.AppSessionStore
import app.boost.ui2.FeedbackReporter
import app.boost.ui2.BoostController as InAppUpdate
import app.boost.ui2.UpdateInfoHandler
import app.boost.ui2.UpdateResultHandler
import app.boost.ui2.VersionChecker
import app.boost.ui.MainFragment as CoreFragment
import app.hotgame.OnGameClickListener
import app.log.EventLogger
import app.log.Logger2
import app.subscription.DialogCancelListener
import com.facebook.FacebookException
import com.facebook.internal.FacebookDialogFragment
import com.facebook.internal.WebDialog
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.log.ClickHotGameSearchLog
import com.melviza.booster.model.log.ValidGameSearchLog
import com.melviza.booster.model.log.logClickGameInteraction
import com.melviza.booster.ui.activity.SearchGameActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryTracer
import net.consentmanager.sdk.common.callbacks.OnOpenCallback

/** One adapter shared by several callback interfaces; [target] is cast to what each one needs. */
class OpenCallbackAdapter(val target: Any) : OnOpenCallback,
    WebDialog.OnCompleteListener, ScopeCallback,
    VersionChecker.VersionCheckCallback, OnGameClickListener {

    override fun onGameClick(type: Int, name: String, gameId: String) {
        val activity = target as SearchGameActivity
        // Every click is logged here first, whatever its type; the branch below only picks the
        // extra event.
        logClickGameInteraction(gameId, type, name)
        if (type == 11) {
            EventLogger.logEvent(ClickHotGameSearchLog(gameId, name))
        } else {
            // A null query is logged as an empty string.
            EventLogger.logEvent(ValidGameSearchLog(activity.query.orEmpty()))
        }
    }

    override fun run(scope: IScope) {
        val tracer = target as SentryTracer
        // The comparison is by identity, so the scope is cleared only while its current
        // transaction is this exact tracer; a different transaction installed in the meantime is
        // left alone.
        scope.withTransaction { transaction ->
            if (transaction === tracer) {
                scope.clearTransaction()
            }
        }
    }

    override fun onResult(result: CheckVersionResult?) {
        val fragment = target as CoreFragment
        // A null result does nothing at all, not even the red-dot refresh.
        if (result != null) {
            AppSessionStore.saveCheckVersionResult(result)
            // An upgrade dialog is shown at most once per fragment, because it is skipped whenever
            // updateDialog is already set.
            if (result.needUpdate && fragment.updateDialog == null && fragment.activity != null) {
                val dialog = VersionChecker.showUpgradeDialog(fragment.activity!!, result)
                fragment.updateDialog = dialog
                if (dialog != null) {
                    dialog.setOnCancelListener(DialogCancelListener(2, fragment))
                }
            }
            // The flag is set if either needUpdate or forceUpdate is true, so a force-only result
            // still marks an update as available.
            fragment.updateAvailable = result.needUpdate || result.forceUpdate
            val activity = fragment.activity
            // If a dialog was shown above, updateDialog is now non-null and the in-app update path
            // is skipped for this result.
            if (activity != null && fragment.updateDialog == null) {
                if (result.updateType == 99) {
                    Logger2.log("OTHERS", "InAppUpdate skip update check")
                } else {
                    InAppUpdate.versionResult = result
                    try {
                        // The counter grows only on calls that get this far, not on every launch.
                        // SharedPreferences apply() updates memory at once, so the read below sees
                        // the new count: stored values 0, 1 and 2 become 1, 2 and 3, and only the
                        // third call passes the mod-3 test.
                        val count = AppSessionStore.getPreferences().getInt("pref_key_update_check_count", 0) + 1
                        AppSessionStore.getPreferences().edit().putInt("pref_key_update_check_count", count).apply()
                        // The in-app update check only runs on every third launch.
                        if (AppSessionStore.getPreferences().getInt("pref_key_update_check_count", 0).mod(3) != 0) {
                            Logger2.log("OTHERS", "InAppUpdate not run in app update, run once every 3 launch times")
                        } else {
                            // A new manager is created on each check that passes and stored on
                            // InAppUpdate, where later steps can reach it.
                            InAppUpdate.appUpdateManager = AppUpdateManagerFactory.create(activity.applicationContext)
                            Logger2.log("OTHERS", "InAppUpdate check update, type = " + result.updateType + ", priority = " + result.priority)
                            try {
                                val manager = InAppUpdate.appUpdateManager
                                if (manager != null) {
                                    val task = manager.appUpdateInfo
                                    if (task != null) {
                                        val handler = UpdateInfoHandler(activity)
                                        // The handler runs only if the update-info task succeeds;
                                        // a failed task adds no listener here and reports nothing.
                                        task.addOnSuccessListener { info -> handler.invoke(info) }
                                    }
                                }
                            } catch (e: Throwable) {
                                // The inner catch reports failures from the update-info request,
                                // so the counter update above is kept.
                                FeedbackReporter.report(e)
                            }
                        }
                    } catch (e: Throwable) {
                        // The outer catch covers the preference read and write and the manager
                        // creation.
                        FeedbackReporter.report(e)
                    }
                }
            }
            // Runs for every non-null result, including those that skipped the dialog or the
            // update check.
            fragment.updateRedDot(null, false)
        }
    }

    override fun onComplete(values: Bundle?, error: FacebookException?) {
        val fragment = target as FacebookDialogFragment
        val activity: Activity? = fragment.activity
        if (activity != null) {
            val intent = Intent()
            // Any error argument is ignored, and a null values bundle becomes an empty one, so the
            // activity always returns an intent.
            intent.putExtras(values ?: Bundle())
            // -1 is the value of Activity.RESULT_OK, so the host activity closes with a success
            // result.
            activity.setResult(-1, intent)
            activity.finish()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onConsentLayerOpened() {
        // The target must be a () -> Unit, or this cast throws ClassCastException.
        val openCallback = target as () -> Unit
        Logger2.log("UI", "CMP init: openListener called.")
        openCallback.invoke()
    }
}
