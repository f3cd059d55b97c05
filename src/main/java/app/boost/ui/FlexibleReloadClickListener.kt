package app.boost.ui

import android.view.View
import app.boost.ui2.BoostController
import app.boost.ui2.FlexibleUpdateCompleteCallback
import app.log.EventLogger
import com.melviza.booster.model.log.OthersLog
import update.FlexibleUpdateCompleteEvent
import listener.ViewClickListener

class FlexibleReloadClickListener :
    ViewClickListener() {
    override fun onViewClick(v: View) {
        EventLogger.logEvent(OthersLog("UPDATE_FLEXIBLE_RELOAD"))
        // With no update manager or task, the click only logs the event.
        BoostController.appUpdateManager?.task?.dispatch(
            FlexibleUpdateCompleteEvent(
                FlexibleUpdateCompleteCallback.instance
            )
        )
    }
}
