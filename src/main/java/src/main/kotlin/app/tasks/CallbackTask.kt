package app.tasks

import android.os.Bundle
import android.util.Log
import billing.ConfigResult
import com.android.billingclient.api.a_2
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLog
import net.consentmanager.sdk.common.callbacks.OnCloseCallback
import persistence.EventStore
import sync.LockGuard
import taskapi.PendingTask
import taskapi.TaskContinuation

/**
 * Implements several callback interfaces, and type and owner decide the work and the owner's
 * expected type for each.
 */
class CallbackTask(val type: Int, val owner: Any?) : LockGuard.GuardedBlock, OnCloseCallback, TaskContinuation {
    @Throws(IOException::class)
    override fun then(task: PendingTask): Any {
        val m = task.result() as Bundle?
        if (m == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        if (m.getString("registration_id") != null) {
            return m.getString("registration_id")!!
        }
        val unregisteredId = m.getString("unregistered")
        if (unregisteredId == null) {
            val error = m.getString("error")
            // "RST" is reported as INSTANCE_ID_RESET. Any other error text is thrown as it is.
            if ("RST" == error) {
                throw IOException("INSTANCE_ID_RESET")
            }
            if (error != null) {
                throw IOException(error)
            }
            // With no id and no error, the reply is logged with a stack trace, then treated as the
            // service being unavailable.
            Log.w("FirebaseMessaging", "Unexpected response: $m", Throwable())
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        return unregisteredId
    }

    fun onBillingConfig(billingResult: a_2, config: ConfigResult?) {
        val callback = owner as CountryCodeCallback
        // The callback is dispatched to the main thread, so it may run after the log line below.
        CoroutineScope(Dispatchers.Main).launch {
            callback.onResult(config)
        }
        AppLog.log("PAY", "billing country code ${config?.value as String?}")
    }

    override fun execute(): Any? {
        when (type) {
            0 -> {
                return (owner as EventStore).cleanUp()
            }
            else -> {
                val initializer = owner as PendingWorkInitializer
                for (context in initializer.eventStore.activeContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    override fun onConsentLayerClosed() {
        // The owner must be a no-argument function. Any other owner throws ClassCastException
        // here.
        val closeCallback = owner as () -> Unit
        AppLog.log("UI", "CMP init: closeListener called.")
        closeCallback.invoke()
    }
}
