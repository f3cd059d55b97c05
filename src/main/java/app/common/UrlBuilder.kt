package app.common

import android.util.Log
import cmp.CmpLogConfig
import net.consentmanager.sdk.common.callbacks.OnCloseCallback

/**
 * The default CMP close callback: logs that the consent layer closed. [type] tells apart the
 * places that install it.
 */
class UrlBuilder(val type: Int) : OnCloseCallback {
    override fun onConsentLayerClosed() {
        // Logged only at level 3 or lower, like the other default CMP callbacks.
        if (CmpLogConfig.logLevel <= Log.DEBUG) {
            Log.d("CMP", "closed")
        }
    }
}
