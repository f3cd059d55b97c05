/*
 * Runs one of several deferred actions chosen by `type`, with `first` and `second` holding that
 * action's arguments, which are cast only when `run` executes. The actions are finishing a
 * scheduler job, handing speed-test results to their task, the chain of prompts after a boost
 * stops, an upgrade dialog for a scheme activity, and logging a cancel click on an error dialog. A
 * wrong argument type fails with a ClassCastException at run time, not at construction. In the
 * boost-stop chain, each step runs only when the steps before it showed nothing, so at most one
 * prompt or score request results.
 */
package app.tasks

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import api.ApiDomain
import api.ApiUrls
import events.BoostStoppedEvent as BoostResult
import com.sybetro.task.SpeedTestTask
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogCancelClickLog
import com.melviza.booster.ui.activity.GbSchemeActivity
import com.melviza.booster.ui.activity.MainActivity
import com.melviza.booster.utils.NotificationPermissionHelper
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import app.boost.ui2.AppSessionStore as AppSettings
import app.boost.ui2.AppPreferences
import app.boost.ui2.VipTrialGuideHelper as DualChannelGuide
import app.boost.ui2.FlashSaleManager
import helpers.RatingConfig
import app.boost.ui2.VersionChecker
import app.boost.ui2.UserInfoManager as UserManager
import java.util.ArrayList
import app.log.Logger2 as AppLog
import app.log.EventLogger as LogReporter
import app.net.NameValuePair as RequestParam
import network.NetworkHolder as RequestSender
import app.net2.ApiRequest
import com.melviza.booster.model.response.ScoreResponse
import app.subscription.MainActivityCallback as ScoreDialogLauncher
import app.subscription.ScoreCallback as ScoreResponseListener

class CompositeTask(val type: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Passing false to `jobFinished` tells the job scheduler not to reschedule this job.
            0 -> {
                (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            }
            2 -> {
                // Only the list type is checked by the cast; its element type is not.
                val results = second as ArrayList<*>
                SpeedTestTask.deliverResult(first as SpeedTestTask, results)
            }
            4 -> {
                val mainActivity = first as MainActivity
                val userInfo = UserManager.getUserInfo()
                // The flash-sale screen is offered only to a subscription VIP whom the sale
                // manager allows, and 100050 is the request code its result comes back under.
                if (userInfo != null && userInfo.isSubsVip() && FlashSaleManager.canShowFlashSale()) {
                    FlashSaleManager.showSubscriptionForResult(mainActivity, 100050)
                    AppLog.log("UI", "show LTO for stop boost")
                } else {
                    AppLog.log("PAY", "FlashSale not show LTO for stop boost")
                    val launcher = mainActivity.notificationPermissionLauncher
                    // The success counter grows only on this branch, before any later prompt, so a
                    // stored 3 becomes 4; a missing value counts as 0, giving 1.
                    val i = AppPreferences.prefs.getInt("pref_key_total_acc_success_count", 0) + 1
                    AppPreferences.prefs.edit().putInt("pref_key_total_acc_success_count", i).apply()
                    
                    // A true result means the permission explanation was shown, and the chain ends
                    // there.
                    if (NotificationPermissionHelper.showNotificationPermissionDialog(mainActivity, launcher)) {
                        AppLog.log("UI", "show notification explain dialog")
                    } else {
                        val result = second as BoostResult
                        // The guide is asked for with kind 1 and the stopped boost's gid; if it
                        // shows, no rating or survey follows.
                        if (DualChannelGuide.showGuide(mainActivity, 1, result.gid, null, null, null)) {
                            AppLog.log("UI", "show dual channel user guide when stop boost")
                        } else {
                            // -1 means that no next display time has been stored.
                            val nextDisplayTime = AppSettings.getPreferences().getLong("next_display_score_dialog_time", -1L)
                            val ping = result.ping
                            val gid = result.gid
                            // `&&` binds tighter than `||`, so the score request is skipped when a
                            // stored next time has not yet passed, when rating is disabled, or
                            // when five stars were recorded. With no stored time (-1), only the
                            // last two tests count.
                            if (nextDisplayTime != -1L && System.currentTimeMillis() <= nextDisplayTime || !RatingConfig.enabled
                                || AppSettings.getPreferences().getBoolean("have_give_five_stars", false)) {
                                // When the score request is skipped, the auto-select survey may
                                // appear in its place.
                                if (AppSettings.shouldAutoSelectBoost()) {
                                    mainActivity.showAutoSelectSurveyDialog(ping, gid)
                                }
                            } else {
                                // The listener gets the dialog launcher, so the score response
                                // decides whether the rating dialog opens for this boost.
                                val dialogLauncher = ScoreDialogLauncher(mainActivity, result)
                                val lastDisplayTime = AppSettings.getPreferences().getLong("last_display_score_dialog_time", -1L)
                                val listener = ScoreResponseListener(mainActivity, gid, dialogLauncher)
                                // The score URL is the core base URL, then the version path built
                                // with false, then "/score".
                                val baseUrl = ApiUrls.getBaseUrl(ApiDomain.EndpointScope.CORE) + ApiUrls.getApiVersionPath(false)
                                val url = "$baseUrl/score"
                                val params = ArrayList<RequestParam>()
                                params.add(RequestParam("gid", gid))
                                params.add(RequestParam("accelerate_duration", result.duration))
                                params.add(RequestParam("ping", ping))
                                params.add(RequestParam("loss_rate", result.lossRate))
                                // The previous display time is sent only after a dialog has once
                                // been shown and recorded.
                                if (lastDisplayTime != -1L) {
                                    params.add(RequestParam("last_display_timestamp", lastDisplayTime))
                                }
                                // A subclass fixes the response type that ApiRequest parses the answer into.
                                val request = object : ApiRequest<ScoreResponse>(0, url, params.toTypedArray(), null, listener) {}
                                request.setTag(mainActivity)
                                RequestSender.getInstance(mainActivity).add(request)
                            }
                        }
                    }
                }
            }
            6 -> {
                // The cast requires a GbSchemeActivity, but the code then uses only Activity
                // members.
                val activity: Activity = first as GbSchemeActivity
                // The upgrade dialog is shown only to an activity that is not finishing.
                if (!activity.isFinishing) {
                    AppLog.log("UI", "Popup: Upgrade version to continue accessing link \$uri")
                    VersionChecker.showUpgradeDialog(activity, second as CheckVersionResult)
                } else {
                    activity.finish()
                }
            }
            else -> {
                // Every type not matched above lands here, and both casts must succeed before the
                // event is logged with the error code and game id.
                val gid = (second as Game).gid
                val errorCode = first as BoostErrorCode
                LogReporter.logEvent(ErrorCodeDialogCancelClickLog(errorCode, gid))
            }
        }
    }
}
