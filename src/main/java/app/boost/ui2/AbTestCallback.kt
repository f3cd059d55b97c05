/*
 * Handles an A/B test result from the Sensors SDK: it writes the parameter and its group to the
 * others log, passes the raw value to the wrapped callback, then logs it with the suffix.
 */
package app.boost.ui2

import app.callback.ABTestResultCallback
import app.log.Logger2
import com.melviza.booster.model.log.saveOthersLog
import com.sensorsdata.abtest.OnABTestReceivedData

class AbTestCallback(private val paramName: String, private val onReceivedData: ABTestResultCallback<Any?>, private val suffix: String) : OnABTestReceivedData<Any> {
    override fun onResult(data: Any?) {
        saveOthersLog("AB_OUTCOME", "ab_parameter" to paramName, "ab_group" to data.toString())
        onReceivedData.onResult(data)
        Logger2.logi("DATA", "fetchABTest, $paramName=$data($suffix)")
    }
}
