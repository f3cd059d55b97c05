package feedback

import android.app.Activity
import android.content.Context
import org.json.JSONObject

/** The native account page the feedback page may open ([cls], started from [appContext]). */
class AccountConfig(val appContext: Context, val cls: Class<out Activity>) {
    /** The chosen account as the form's selected_account_data. */
    fun getCopyJson(config: NativeConfig): JSONObject = JSONObject().apply {
        put("uid", config.uid)
        put("region", config.region)
        put("device_model", config.deviceModel)
        put("game_version", config.gameVersion)
    }
}
