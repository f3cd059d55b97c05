package callback

import com.melviza.booster.ui.activity.GbActivity
import com.melviza.booster.ui.activity.SettingActivity

/**
 * Told the outcome of the free-trial page opened from the dual-channel switch: a claimed trial
 * makes the user VIP, so the switch they tried to turn on is turned on.
 */
class TrialClaimCallback(private val activity: SettingActivity) : (Boolean, GbActivity?) -> Unit {
    override fun invoke(success: Boolean, page: GbActivity?) {
        if (success) {
            activity.setDoubleAssurance(true, true)
        }
    }
}
