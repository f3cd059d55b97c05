package app.boost.ui2

import app.event.EventBus
import app.install2.InstallStateValue
import app.log.Logger2
import app.state.StateListener

class InAppUpdateListener : StateListener {
    override fun onStateChanged(installState: InstallStateValue) {
        Logger2.logi("OTHERS", "InAppUpdate onStateUpdate() called with: installState = ${installState.installStatus()}")
        // Status 11 posts the completion event. Status 4 unregisters this listener, so it gets no
        // further callbacks. Other statuses are only logged.
        if (installState.installStatus() == 11) {
            EventBus.b().e(InAppUpdateCompletedTask())
        } else if (installState.installStatus() == 4) {
            BoostController.appUpdateManager?.registerListener(this)
        }
    }
}
