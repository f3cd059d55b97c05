package app.dispatch

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.t_2
import app.boost.ui2.ImageUploadCallback
import app.bus.BusEvent
import app.bus.EventSubscriber
import app.concurrent.TaskScheduler
import app.core2.AppLogger
import app.core2.AppUtils2
import app.events.EventSender
import app.log.EventLogger
import app.sdk.AppEventType
import app.sdk.SdkEnvironment
import app.sensor.AppIndexingCallback
import app.sensor.AppIndexingSender
import app.sensor.SensorState
import com.appsflyer.internal.AFi1kSDK
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogCancelClickLog
import com.google.firebase.messaging.l_2
import io.sentry.r1_2
import java.util.Locale
import java.util.UUID
import org.json.JSONException

// Runs one of several small deferred tasks, selected by kind, on the given target and payload.
class DispatchRunnable(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : Runnable {
    /**
     * Each kind casts target and payload to fixed types, so a mismatched pair throws
     * ClassCastException at run time rather than being skipped.
     */
    override fun run() {
        when (kind) {
            0 -> {
                (target as OnClickAction.TypefaceCallback).onTypefaceRetrieved(payload as Typeface)
            }
            1 -> {
                val tree = target as String
                val indexer = payload as AppIndexingSender
                val bytes = tree.toByteArray(Charsets.UTF_8)
                // The MD5 of the UTF-8 tree is the dedup key. A null hash never matches, so the
                // tree is then uploaded every time.
                val encodedTree = AppUtils2.hashWithAlgorithm("MD5", bytes)
                val accessToken = AccessToken.b_2.b()
                // Only upload the view tree when it differs from the last one sent.
                if (encodedTree == null || encodedTree != indexer.lastTreeHash) {
                    val appId = SdkEnvironment.getApplicationId()
                    val request = GraphRequest.c_2.h(accessToken, String.format(Locale.US, "%s/app_indexing", appId), null, null)
                    var parameters = request.d
                    if (parameters == null) {
                        parameters = Bundle()
                    }
                    parameters.putString("tree", tree)
                    val context = SdkEnvironment.getApplicationContext()
                    // Missing package info falls back to an empty version and does not stop the
                    // upload.
                    val versionName = try {
                        val packageManager = context.packageManager
                        packageManager.getPackageInfo(context.packageName, 0).versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        ""
                    }
                    parameters.putString("app_version", versionName)
                    parameters.putString("platform", "android")
                    parameters.putString("request_type", "app_indexing")
                    // The session id is created once and reused by later uploads while it stays
                    // set.
                    if (SensorState.deviceId == null) {
                        SensorState.deviceId = UUID.randomUUID().toString()
                    }
                    val sessionId = SensorState.deviceId as String
                    parameters.putString("device_session_id", sessionId)
                    request.d = parameters
                    request.j(AppIndexingCallback())
                    val tag = AppIndexingSender.TAG
                    val response = request.c()
                    try {
                        val jsonObject = response.jsonObject
                        if (jsonObject != null) {
                            if ("true".equals(jsonObject.optString("success"))) {
                                AppLogger.Companion.log(AppEventType.APP_EVENTS, tag, "Successfully send UI component tree to server")
                                // The hash is stored only after the server reports success, so a
                                // failed upload is sent again with the same tree.
                                indexer.lastTreeHash = encodedTree
                            }
                            if (jsonObject.has("is_app_indexing_enabled")) {
                                val booleanValue = jsonObject.getBoolean("is_app_indexing_enabled")
                                // The server reply can switch indexing on or off for later runs.
                                SensorState.appIndexingEnabled.set(booleanValue)
                            }
                        } else {
                            Log.e(tag, "Error sending UI component tree to Facebook: ${response.error}")
                        }
                    } catch (e: JSONException) {
                        Log.e(tag, "Error decoding server response.", e)
                    }
                }
            }
            2 -> {
                val block = payload as Runnable
                val executor = target as t_2.a_2
                try {
                    block.run()
                } finally {
                    // a() runs whether or not the block throws.
                    executor.a()
                }
            }
            3 -> {
                // The callback gets code -1 and the exception message, which may be null.
                val message = (payload as Exception).message
                (target as ImageUploadCallback).onUploadError(-1, message)
            }
            4 -> {
                val queriedEvent = target as String
                val buttonText = payload as String
                // Logged with an empty feature array.
                EventSender.Companion.logPredictedEvent(queriedEvent, buttonText, FloatArray(0))
            }
            5 -> {
                AFi1kSDK.d(target as AFi1kSDK, payload as Runnable)
            }
            6 -> {
                val intent = payload as Intent
                l_2.a(intent)
            }
            7 -> {
                val map = payload as Map<*, *>
                (target as io.sentry.cache.f_2).h(map, "tags.json")
            }
            8 -> {
                val observer = target as io.sentry.cache.g_2
                val trace = payload as r1_2?
                if (trace == null) {
                    io.sentry.cache.b_2.a(observer.a, ".scope-cache", "trace.json")
                } else {
                    io.sentry.cache.b_2.c(observer.a, trace, ".scope-cache", "trace.json")
                }
            }
            9 -> {
                // The subscriber is the entry's key. The entry's value is not used.
                val key = (target as Map.Entry<*, *>).key
                (key as EventSubscriber).onEvent(payload as BusEvent)
            }
            10 -> {
                val block = target as Runnable
                try {
                    block.run()
                } catch (e: Exception) {
                    (payload as TaskScheduler.Worker).owner.onTaskFailed(e)
                    // Rethrown after the owner is told, so the failure still reaches whatever runs
                    // this Runnable.
                    throw e
                }
            }
            else -> {
                // Every kind outside 0 to 10, negatives included, lands here and is treated as the
                // error-dialog cancel log.
                val game = payload as Game
                EventLogger.logEvent(ErrorCodeDialogCancelClickLog(target as BoostErrorCode, game.gid))
            }
        }
    }
}
