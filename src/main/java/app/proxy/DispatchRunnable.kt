package app.proxy

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.SpecialEffectsController
import com.sybetro.task.SpeedTestTask
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLoggerImpl
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.melviza.booster.model.Game
import com.melviza.booster.model.error.BoostErrorCode
import com.melviza.booster.model.log.errorcode.ErrorCodeDialogRetryClickLog
import com.google.firebase.components.OptionalProvider
import com.google.firebase.inject.Provider
import app.log.EventLogger
import io.sentry.ITransaction
import io.sentry.android.core.ActivityFramesTracker
import io.sentry.android.core.AndroidTransactionProfiler
import io.sentry.cache.CacheUtils
import io.sentry.cache.PersistingScopeObserver
import io.sentry.protocol.User
import java.net.Socket

/**
 * kind picks the branch. target and payload must have the types that branch casts to, or run
 * throws ClassCastException.
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {


    override fun run() {
        when (this.kind) {
            0 -> {
                val cfg = this.target as ProxyConfig
                val sock = this.payload as Socket?
                try {
                    // A null socket throws NullPointerException inside the try and is swallowed
                    // like any other failure.
                    cfg.handleConnection(sock!!)
                } catch (t: Throwable) {
                    // Connection failures never leave run. They are printed only when debug is
                    // set.
                    if (cfg.debug) {
                        t.printStackTrace()
                    }
                }
            }
            1 -> {
                val eventName = this.target as String
                val params = this.payload as Bundle
                val ctx = FacebookSdk.getApplicationContext()
                val tracker = AppEventsLoggerImpl(ctx, null)
                // The session id is read when the runnable runs, not when it was created.
                tracker.logEvent(eventName, null, params, false, ActivityLifecycleTracker.getCurrentSessionGuid())
            }
            2 -> {
                val host = this.target as SpecialEffectsController
                val entry = this.payload as SpecialEffectsController.Operation
                // The operation is removed from both lists, whichever one holds it.
                host.pendingOperations.remove(entry)
                host.runningOperations.remove(entry)
            }
            3 -> {
                val task = this.target as SpeedTestTask
                val err = this.payload as Throwable
                SpeedTestTask.relayFailure(task, err)
            }
            4 -> {
                val activityCb = this.target as ActivityFramesTracker
                val activity = this.payload as Activity
                // Throws NullPointerException if no frame metrics aggregator is set.
                activityCb.frameMetricsAggregator!!.add(activity)
            }
            5 -> {
                val scope = this.target as AndroidTransactionProfiler
                val options = this.payload as ITransaction
                // The result of finishing this transaction is stored in timedOutProfilingData.
                scope.timedOutProfilingData = scope.onTransactionFinish(options, true, null)
            }
            6 -> {
                val cache = this.target as PersistingScopeObserver
                val userObj = this.payload as User
                // Stores the user under the scope cache as user.json, using the observer's
                // options.
                CacheUtils.store(cache.options, userObj, ".scope-cache", "user.json")
            }
            7 -> {
                val channel = this.target as OptionalProvider<Any?>
                val provider = this.payload as Provider<Any?>?
                val current = channel.delegate
                // Any delegate other than EMPTY_PROVIDER means a provider was already set, so a
                // second call throws.
                if (current !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Taking the handler and setting the delegate share the channel lock, so the
                // handler is handed over at most once.
                val pending = synchronized(channel) {
                    val handler = channel.handler
                    channel.handler = null
                    channel.delegate = provider
                    handler
                }
                // A pending handler must have been present.
                pending!!.javaClass
            }
            else -> {
                // Reached for every kind outside 0 to 7. The payload is cast before the target.
                val gid = (this.payload as Game).gid
                val code = this.target as BoostErrorCode
                EventLogger.logEvent(ErrorCodeDialogRetryClickLog(code, gid))
            }
        }
    }
}
