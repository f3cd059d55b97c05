package app.boost.ui2

import android.app.Activity
import com.melviza.booster.model.account.vipLogType
import L0.a_2

object LogParams {
    @JvmStatic
    fun enterSourceParam(activity: Activity): Pair<String, Int> =
        Pair("enter_source", a_2.n(activity.intent.getIntExtra("scene", 0)))

    @JvmStatic
    fun vipParam(): Pair<String, Int> = Pair("is_vip", UserInfoManager.getUserInfo().vipLogType())
}
