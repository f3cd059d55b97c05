/*
 * Handles a cancelled VPN error-code dialog: type 0 only closes the activity, and any other type
 * also logs the cancel and records event 2 for vpn_retry before finishing.
 */
package app.boost.ui

import android.content.DialogInterface
import util.ActivityUtils
import app.log.EventLogger
import app.log.Logger2
import com.melviza.booster.model.log.permission.AuthorityLogFactory

class VpnRetryCancelListener(val fragment: BoostFragment, val type: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {

        when(type){
            0-> {
                // No log is written on this path.
                ActivityUtils.finishActivity(fragment.activity)
            }
            else-> {
                Logger2.log("BOOST", "Vpn launch click cancel button on errorCode dialog")

                val log = AuthorityLogFactory.newLog(2, "vpn_retry")
                EventLogger.logEvent(log)
                fragment.requireActivity().finish()
            }
        }


    }
}
