package app.shared

import android.util.Log
import cmp.CmpLogConfig
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback

/**
 * The default CMP not-opened callback: logs that the consent layer was not opened, which happens
 * when no consent is needed or the layer could not load.
 */
class JsonFactory : OnNotOpenedCallback {
    override fun onConsentLayerNotOpened() {
        if (CmpLogConfig.logLevel <= Log.DEBUG) {
            Log.d("CMP", "not opened")
        }
    }
}
