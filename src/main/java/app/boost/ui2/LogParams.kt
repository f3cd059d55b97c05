/*
 * Builds the (key, value) pairs shared by log events: the entry scene read from the activity's
 * intent extra, where a missing extra counts as 0, and the user's VIP type.
 */
package app.boost.ui2

import android.app.Activity
import com.melviza.booster.model.account.vipLogType
import app.scene.toLogScene

object LogParams {
    @JvmStatic
    fun enterSourceParam(activity: Activity): Pair<String, Int> =
        Pair("enter_source", activity.intent.getIntExtra("scene", 0).toLogScene())

    @JvmStatic
    fun vipParam(): Pair<String, Int> = Pair("is_vip", UserInfoManager.getUserInfo().vipLogType())
}
