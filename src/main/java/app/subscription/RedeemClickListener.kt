/*
 * Handles the redeem button on the subscription page. It logs the click with the activity's scene
 * type and current plan, picks a redeem scene, and starts RedeemActivity through the activity's
 * result launcher, so the result returns to that activity.
 */
package app.subscription

import android.content.Intent
import android.view.View
import com.melviza.booster.model.log.subsRedeemClickLog
import com.melviza.booster.ui.activity.RedeemActivity
import com.melviza.booster.ui.activity.Subscription2Activity

/**
 * Every flag value runs the same steps: log the click, then open RedeemActivity through
 * activity.resultLauncher.
 */
class RedeemClickListener(val activity: Subscription2Activity, val flag : Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(flag){
            0 ->{
            subsRedeemClickLog(activity.getSceneType(), activity.getCurrentPlanId())
                // useDefaultRedeemScene selects the fixed 100011; otherwise the activity supplies
                // the scene.
                val scene = if (activity.useDefaultRedeemScene) {
                    100011
                } else {
                    activity.redeemScene()
                }
                val launcher = activity.resultLauncher
                val intent = Intent(view!!.context, RedeemActivity::class.java)
                intent.putExtra("scene", scene)
                intent.putExtra("jump_to_vip", false)
                // Casting null to String? picks the String overload of putExtra, which a bare null
                // could not resolve.
                intent.putExtra("op_id", null as String?)
                // With no resultLauncher, the click is logged but nothing opens.
                launcher?.launch(intent)
            }
            else ->{
                subsRedeemClickLog(activity.getSceneType(), activity.getCurrentPlanId())
                val scene = if (activity.useDefaultRedeemScene) {
                    100011
                } else {
                    activity.redeemScene()
                }
                val launcher = activity.resultLauncher
                val intent = Intent(view!!.context, RedeemActivity::class.java)
                intent.putExtra("scene", scene)
                intent.putExtra("jump_to_vip", false)
                intent.putExtra("op_id", null as String?)
                launcher?.launch(intent)
            }
        }

    }
}
