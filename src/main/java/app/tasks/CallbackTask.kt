package app.tasks

import app.log.Logger2 as AppLog
import net.consentmanager.sdk.common.callbacks.OnCloseCallback

/**
 * The consent layer's close callback (CmpLauncher passes CallbackTask(2, onClose)); owner is the
 * function to run when the layer closes.
 */
class CallbackTask(val type: Int, val owner: Any?) : OnCloseCallback {
    override fun onConsentLayerClosed() {
        // The owner must be a no-argument function. Any other owner throws ClassCastException
        // here.
        val closeCallback = owner as () -> Unit
        AppLog.log("UI", "CMP init: closeListener called.")
        closeCallback.invoke()
    }
}
