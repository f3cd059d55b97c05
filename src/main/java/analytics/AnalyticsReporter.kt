package analytics

import app.system.AppContextHolder
import app.ui.AppEventHelper
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import links.LinkResolver

/**
 * The app's AppsFlyer attribution state and the purchase events it reports there. AppsFlyer reads
 * the user's choice from the consent manager's TCF data.
 */
object AnalyticsReporter {

    /**
     * Set once app.install.AppBootstrap has started AppsFlyer.
     */
    @JvmField
    var initialized = false

    /**
     * Campaign of the install's conversion, sent along with API requests; null when organic or
     * unknown.
     */
    @JvmField
    var campaign: String? = null

    /**
     * True once the last AppsFlyer deep link was found and handed on.
     */
    @JvmField
    var deepLinkHandled = false

    /**
     * Receives the deferred deep link. Until the new-user flow puts its own callback here, the
     * plain Callback keeps the link so that the flow can read it later.
     */
    @JvmField
    var pendingResult: LinkResolver.Callback? = LinkResolver.Callback()

    @JvmField
    val deepLinkListener: DeepLinkListener = AppEventHelper()

    /**
     * Events go out only while AppsFlyer is started and not stopped.
     */
    @JvmStatic
    val enabled: Boolean
        get() = initialized && !AppsFlyerLib.getInstance().isStopped

    /**
     * Lets AppsFlyer take the consent the user gave in the consent manager (TCF) with each
     * request; called before start.
     */
    @JvmStatic
    fun configure() {
        AppsFlyerLib.getInstance().enableTCFDataCollection(true)
    }

    /**
     * After the user has changed consent, a new session sends AppsFlyer the current choice.
     */
    @JvmStatic
    fun reset() {
        if (initialized) {
            AppsFlyerLib.getInstance().start(AppContextHolder.getContext())
        }
    }

    @JvmStatic
    fun reportPurchase(planId: String, price: Float, currency: String) {
        logRevenue(AFInAppEventType.PURCHASE, planId, price, currency)
    }

    @JvmStatic
    fun reportSubsPurchase(basePlanId: String, price: Float, currency: String) {
        logRevenue(AFInAppEventType.SUBSCRIBE, basePlanId, price, currency)
    }

    private fun logRevenue(event: String, planId: String, price: Float, currency: String) {
        if (!enabled) return
        val values = HashMap<String, Any>()
        values[AFInAppEventParameterName.CONTENT_ID] = planId
        values[AFInAppEventParameterName.REVENUE] = price
        values[AFInAppEventParameterName.CURRENCY] = currency
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getContext(), event, values)
    }
}
