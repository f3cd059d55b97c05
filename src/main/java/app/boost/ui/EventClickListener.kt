/*
 * Every click posts ActionEvent(4) to the default EventBus, whichever view was clicked.
 */
package app.boost.ui

import android.view.View
import org.greenrobot.eventbus.EventBus
import app.event.ActionEvent
import listener.ViewClickListener

class EventClickListener : ViewClickListener() {
    override fun onViewClick(v: View) {
        EventBus.getDefault().post(ActionEvent(4))
    }
}
