package app.cmp.bridge

import app.boost.ui2.UpdateWindowShowHandler
import app.log.Logger2
import com.appsflyer.internal.AFb1vSDK
import com.appsflyer.internal.AFd1iSDK
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.WithinAppServiceConnection
import io.sentry.ValueOwner
import io.sentry.ValueProvider
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.OnErrorCallback

/** Adapts CMP error events and several other callbacks; [target] is cast to what each one needs. */
class CmpCallbackAdapter(val target: Any) : OnErrorCallback, AFd1iSDK.AFa1zSDK,
    OnCompleteListener<Any?>, ValueProvider.Factory, OnSuccessListener<Any?> {

    override fun create(): Any? {
        return (target as ValueOwner).createValue()
    }

    /**
     * trySetResult does nothing if the source is already complete, so a repeated completion does
     * not throw.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as WithinAppServiceConnection.BindRequest).taskCompletionSource.trySetResult(null)
    }

    override fun onConfigurationChanged(changed: Boolean) {
        AFb1vSDK.d(target as AFb1vSDK, changed)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onErrorOccurred(type: CmpError, message: String) {
        // target must be a (CmpError, String) -> Unit; CmpLauncher defaults it to
        // NoOpErrorHandler, so the error is logged even when nothing else handles it.
        val onErrorCallback = target as (CmpError, String) -> Unit
        Logger2.log("UI", "CMP init: onErrorCallback called. type: $type, message: $message")
        onErrorCallback.invoke(type, message)
    }

    override fun onSuccess(result: Any?) {
        (target as UpdateWindowShowHandler).invoke(result)
    }
}
