package app.cmp.bridge

import app.boost.ui2.UpdateWindowShowHandler
import app.log.Logger2
import com.google.android.gms.tasks.OnSuccessListener
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.common.callbacks.OnErrorCallback

/** Adapts CMP error events and several other callbacks; [target] is cast to what each one needs. */
class CmpCallbackAdapter(val target: Any) : OnErrorCallback, OnSuccessListener<Any?> {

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
