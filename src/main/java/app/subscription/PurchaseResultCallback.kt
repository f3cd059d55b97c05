package app.subscription

import androidx.activity.result.ActivityResultCallback
import com.melviza.booster.ui.activity.Subscription2Activity
import app.boost.ui2.UserInfoManager

class PurchaseResultCallback(val activity: Subscription2Activity) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val success = result
        if (success) {
            with(activity.viewModel) {
                val userInfo = UserInfoManager.getUserInfo()
                // vip is only ever set true here, never cleared. onPurchaseSuccess runs on any
                // successful result, VIP or not.
                if (userInfo?.isVipUser == true) {
                    vip.setValue(true)
                }
                activity.onPurchaseSuccess()
            }
        }
    }

}
