package callback

import app.boost.ui2.SubscriptionCallback
import com.melviza.booster.ui.activity.SettingActivity

/**
 * Told the outcome of the subscription guide opened from the dual-channel switch: after a
 * successful subscription the switch the user tried to turn on is turned on.
 */
class SubscribeResultCallback(private val activity: SettingActivity) : SubscriptionCallback {
    override fun onSubscriptionResult(success: Boolean, continueToNextStep: Boolean) {
        if (success) {
            activity.setDoubleAssurance(true, true)
        }
    }
}
