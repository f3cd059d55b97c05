/*
 * Runs one of three actions chosen by the integer kind given at construction: kind 0 shows or
 * hides a subscription screen's content and logs the page show, kind 1 stores a drawable on a
 * holder, and any other kind records a feedback uuid locally and posts it to the server. The
 * target is cast to the type each kind expects, so a mismatched kind and target throws
 * ClassCastException on invoke.
 */
package com.melviza.booster.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import api.ApiServers
import api.ApiUrls
import app.system.AppContextHolder as AppContext
import com.melviza.booster.model.log.subsPageShowLog
import com.melviza.booster.model.response.FeedbackAutoQueryResponse
import image.DrawableHolder
import app.log.Logger2 as Logger
import network.RequestQueueManager
import org.json.JSONObject
import app.boost.ui2.CrashReporter
import utils.FeedbackMarkListener
import utils.PostJsonRequest
import utils.Prefs

class ActionHandler(val kind: Int, val target: Any) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(kind) {
            0 -> {
                target as Subscription2Activity
                val state = value as Int?
                if (state != null && state == 0) {
                    target.binding.subsContent.root.visibility = View.GONE
                } else {
                    target.binding.subsContent.root.visibility = View.VISIBLE
                    subsPageShowLog(
                        target.payType,
                        target.viewModel.isFreeTrial(),
                        target.viewModel.subsPlan().isFreeTrialAvailable(false),
                        target.opId
                    )
                }
            }
            1 -> {
                target as DrawableHolder
                // A null value clears the drawable; a non-Drawable value fails the cast.
                target.drawable = value as Drawable?
            }
            else -> {
                target as FeedbackAutoQueryResponse
                val uuid = target.uuid
                Logger.info("OTHERS", "FeedbackAuto markAutoFeedbackAsCompleted() called with "+uuid)
                // The uuid is saved before the request is built, so the local mark is kept even if
                // the POST fails.
                Prefs.get().edit().putString("pref_key_auto_feedback_complete_uuid", uuid).apply()

                val networkController = RequestQueueManager.getInstance(AppContext.get())
                val listener = FeedbackMarkListener()
                val url = ApiUrls.host(ApiServers.Type.CORE) + ApiUrls.pathPrefix(false) + "/feedback/auto/mark"
                val body = JSONObject()
                try {
                    // putOpt skips a null uuid, leaving an empty object; if it throws, the error
                    // is reported and the request is still sent.
                    body.putOpt("uuid", uuid)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    CrashReporter.report(e)
                }
                // Method 1 is a POST request
                networkController.add(PostJsonRequest(1, url, null, body.toString(), listener))
            }
        }
    }
}
