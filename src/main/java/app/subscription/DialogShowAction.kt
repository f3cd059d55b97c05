/*
 * Dialog show listener in which type decides what target is. For 0, target is a reward video
 * binding whose failure animation is shown and played. Otherwise it is a panel fragment whose
 * loading flag is cleared.
 */
package app.subscription

import android.content.DialogInterface
import android.view.View
import com.melviza.booster.ui.fragment.BoostPanelFragment
import app.binding.DialogRewardVideoBinding

class DialogShowAction(val type: Int,val target: Any): DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        when(type) {
            0 ->
                (target as DialogRewardVideoBinding).rewardStatus.apply {
                    visibility = View.VISIBLE
                    setAnimation("reward_video_fail.json")
                    playAnimation()
                }

            else -> (target as BoostPanelFragment).viewModel.showLoading.setValue(false)
        }
    }
}
