package app.cmp.bridge

import android.content.Context
import app.boost.ui2.ConnectionEventHandler
import app.log.Logger2
import app.nettest.UiActionRunnable
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.platforminfo.UserAgentPublisher
import java.util.concurrent.Executor
import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent

/** Adapts CMP button clicks and several other callbacks; [target] is cast to what each one needs. */
class ButtonClickAdapter(val target: Any) : OnButtonClickedCallback, OnSuccessListener<Any?>,
    ComponentFactory<Any?> {

    /**
     * Only valid when target is a UiActionRunnable.
     */
    fun runAction() {
        (target as UiActionRunnable).run()
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(container: ComponentContainer): Any? {
        // The executor is resolved through the Qualified held in target, so target must be that
        // Qualified; every other dependency comes straight from the container.
        return DefaultHeartBeatController(
            container.get(Context::class.java),
            container.get(FirebaseApp::class.java).persistenceKey,
            container.setOf(HeartBeatConsumer::class.java),
            container.getProvider(UserAgentPublisher::class.java),
            container.get(target as Qualified<Executor>)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun onButtonClicked(event: CmpButtonEvent) {
        // target must be the (CmpButtonEvent) -> Unit passed by CmpLauncher; the event is logged
        // before it is forwarded.
        val onButtonClickedCallback = target as (CmpButtonEvent) -> Unit
        Logger2.log("UI", "CMP init: onButtonClickedCallback: $event called.")
        onButtonClickedCallback.invoke(event)
    }

    override fun onSuccess(result: Any?) {
        (target as ConnectionEventHandler).invoke(result)
    }
}
