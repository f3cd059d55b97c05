/*
 * Opens the VIP trial guide with a request code chosen by type: 0 gives 10006, 2 gives 10001, 4
 * gives 10009, and any other value gives 10002. The result is forwarded to the dialog and the
 * optional callback.
 */
package app.boost.ui2

import android.view.View
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

class VipTrialClickListener(
    private val type: Int,
    private val reason: String?,
    private val dialog: VipTrialGuideDialog2,
    private val callback: SubscriptionCallback?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val reqCode = when (type) {
            0 -> 10006
            2 -> 10001
            4 -> 10009
            else -> 10002
        }
        VipTrialUserGuideActivity.launch(
            v.context,
            reqCode,
            reason,
            null,
            false,
            SubscriptionResultForwarder(dialog, callback)
        )
    }
}
