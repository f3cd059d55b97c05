/*
 * Adapts one target object to three unrelated callbacks: Sentry setup for the application, Play
 * Billing purchase results for a BillingSession, and a consent layer that did not open. Each
 * callback casts target to the type it needs, so a call that does not match the object passed in
 * throws ClassCastException.
 */
package app.tasks

import app.log.Logger2
import app.pay.BillingSession
import app.boost.ui2.SentryLogAttachmentProcessor
import app.ui.AppEventHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.melviza.booster.core.GbApplication
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import net.consentmanager.sdk.common.callbacks.OnNotOpenedCallback
import org.json.JSONObject

class CallbackAdapter(val target: Any) :
    OnNotOpenedCallback,
    Sentry.OptionsConfiguration<SentryAndroidOptions> {

    /**
     * Sentry passes its options here during initialisation. A tracesSampleRate of 0.03 samples
     * about 3 in 100 transactions, and ANR reports carry thread dumps.
     */
    override fun configure(options: SentryAndroidOptions) {
        val option = options
        val app = this.target as GbApplication
        option.dsn = "https://SENTRY_PUBLIC_KEY@sentry.example/27"
        option.environment = "release"
        option.tracesSampleRate = 0.03
        option.isAnrEnabled = true
        option.isAttachAnrThreadDump = true
        option.setBeforeSend(AppEventHelper())
        option.addEventProcessor(SentryLogAttachmentProcessor(app))
        option.isEnableScopeSync = true
        option.isEnableNetworkEventBreadcrumbs = false
    }

    fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        val self = this.target as BillingSession
        when (result.responseCode) {
            0 -> {
                // Drops purchases whose JSON purchaseState is 4. A missing field defaults to 1, so
                // that purchase is kept. A null list gives null, and no listener is called.
                val purchases = list?.filter { p ->
                    val json = JSONObject(p.originalJson)
                    json.optInt("purchaseState", 1) != 4
                }
                if (purchases != null && purchases.isNotEmpty()) {
                    // A missing acknowledged field counts as acknowledged. Example: with 3 kept
                    // purchases and 1 unacknowledged, onPurchased gets that one and then onSuccess
                    // runs because 3 != 1. If all 3 are unacknowledged, only onPurchased runs.
                    val unAcked = purchases.filter { p: Purchase ->
                        val json = JSONObject(p.originalJson)
                        !json.optBoolean("acknowledged", true)
                    }
                    if (unAcked.isNotEmpty()) {
                        self.listener?.onPurchased(ArrayList(unAcked))
                    }

                    if (purchases.size != unAcked.size) {
                        self.listener?.onSuccess()
                    }
                }
            }

            // Codes 1 and 7 are the billing library's user-canceled and item-already-owned
            // responses. Every other non-zero code goes to onError along with the result text.
            1 -> self.listener?.onCancel()

            7 -> self.listener?.onAlreadyOwned()
            else -> self.listener?.onError(
                result.responseCode,
                "purchase result error($result)"
            )
        }
    }

    override fun onConsentLayerNotOpened() {
        // Target must be a no-argument function. It runs after the log line.
        val callback = this.target as Function0<Unit>
        Logger2.info("UI", "CMP init :cmpNotOpenedCallback called.")
        callback.invoke()
    }

}
