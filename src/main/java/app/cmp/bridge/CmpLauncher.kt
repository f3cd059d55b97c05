/*
 * Opens the CMP consent layer after wrapping each caller lambda in an SDK callback adapter and
 * registering them all on the shared CmpManager.
 */
package app.cmp.bridge

import android.content.Context
import app.tasks.CallbackAdapter
import app.tasks.CallbackTask
import net.consentmanager.sdk.CmpManager
import net.consentmanager.sdk.common.CmpError
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/** Installs the CMP callbacks and opens the consent layer. */
object CmpLauncher {

    fun openConsentLayer(
        context: Context,
        onOpen: () -> Unit,
        onClose: () -> Unit,
        onError: (CmpError, String) -> Unit = NoOpErrorHandler.INSTANCE,
        onButtonClicked: (CmpButtonEvent) -> Unit
    ) {
        // The not-opened callback is always this fixed instance; callers cannot supply their own.
        val onNotOpened = CmpNotOpenedCallback.INSTANCE
        val manager = CmpManager.getInstance(context)
        // Callbacks are registered before the layer opens, so open, close, error and click events
        // from this call reach the given lambdas.
        manager.setCallbacks(
            OpenCallbackAdapter(onOpen),
            CallbackTask(2, onClose),
            CallbackAdapter(onNotOpened),
            CmpCallbackAdapter(onError),
            ButtonClickAdapter(onButtonClicked)
        )
        manager.openConsentLayer(context)
    }

}
