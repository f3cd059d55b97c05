package app.install

import app.log.Logger2 as Logger
import com.appsflyer.AppsFlyerConversionListener

/**
 * The attribution listener AppBootstrap hands to AppsFlyer: every result and failure is written
 * to the app log.
 */
class ConversionLogger : AppsFlyerConversionListener {
    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
        Logger.info("OTHERS", "appsflyer conversion data: $data")
    }

    override fun onConversionDataFail(error: String?) {
        Logger.warn("OTHERS", "appsflyer conversion data failed: $error")
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        Logger.info("OTHERS", "appsflyer app open attribution: $data")
    }

    override fun onAttributionFailure(error: String?) {
        Logger.warn("OTHERS", "appsflyer attribution failed: $error")
    }
}
