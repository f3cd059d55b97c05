package app.boost.ui

import android.view.View
import app.boost.ui2.BoostController
import app.boost.ui2.FlexibleUpdateCompleteCallback
import app.log.EventLogger
import com.melviza.booster.model.log.OthersLog
import listener.ViewClickListener

class FlexibleReloadClickListener :
    ViewClickListener() {
    override fun onViewClick(v: View) {
        EventLogger.logEvent(OthersLog("UPDATE_FLEXIBLE_RELOAD"))
        // With no update manager, the click only logs the event. Otherwise the downloaded update
        // is installed, and the app restarts into it.
        BoostController.appUpdateManager?.completeUpdate()?.addOnSuccessListener {
            FlexibleUpdateCompleteCallback.INSTANCE.invoke(it)
        }
    }
}
