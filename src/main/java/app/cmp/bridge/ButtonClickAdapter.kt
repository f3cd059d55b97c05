/*
 * Wraps one untyped target so it can act as a CMP button-click callback, a Play services success
 * listener or a UI action; each entry point casts the target to the one type it needs and forwards
 * to it.
 */
package app.cmp.bridge

import app.boost.ui2.ConnectionEventHandler
import app.log.Logger2
import app.nettest.UiActionRunnable
import com.google.android.gms.tasks.OnSuccessListener
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/** Adapts CMP button clicks and several other callbacks; [target] is cast to what each one needs. */
class ButtonClickAdapter(val target: Any) : OnButtonClickedCallback, OnSuccessListener<Any?> {

    fun runAction() {
        (target as UiActionRunnable).run()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onButtonClicked(event: CmpButtonEvent) {
        // The target must be a (CmpButtonEvent) -> Unit, or this cast throws ClassCastException
        // before anything is logged.
        val onButtonClickedCallback = target as (CmpButtonEvent) -> Unit
        Logger2.log("UI", "CMP init: onButtonClickedCallback: $event called.")
        onButtonClickedCallback.invoke(event)
    }

    override fun onSuccess(result: Any?) {
        (target as ConnectionEventHandler).invoke(result)
    }
}
