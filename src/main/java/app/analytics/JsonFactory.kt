package app.analytics

import app.boost.ui2.UserInfoManager
import com.melviza.booster.model.account.vipLogType
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import org.json.JSONObject

/**
 * The properties Sensors Analytics reads again for every event it tracks: the VIP kind of the
 * user at that moment, as the app's own event logs carry it.
 */
class JsonFactory : SensorsDataDynamicSuperProperties {
    override fun getDynamicSuperProperties(): JSONObject =
        JSONObject().put("is_vip", UserInfoManager.getUserInfo().vipLogType())
}
