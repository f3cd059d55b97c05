/*
 * Watches Play in-app update install states and logs each one. Status 11 posts an
 * InAppUpdateCompletedTask on the default EventBus, and status 4 unregisters this listener from
 * BoostController's update manager.
 */
package app.boost.ui2

import app.log.Logger2
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import org.greenrobot.eventbus.EventBus

class InAppUpdateListener : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        Logger2.logi("OTHERS", "InAppUpdate onStateUpdate() called with: installState = ${installState.installStatus()}")
        if (installState.installStatus() == 11) {
            EventBus.getDefault().post(InAppUpdateCompletedTask())
        } else if (installState.installStatus() == 4) {
            // If appUpdateManager is null, the safe call skips this and the listener stays
            // registered.
            BoostController.appUpdateManager?.unregisterListener(this)
        }
    }
}
