/*
 * Loads subscription products from the server, matches them with Google Play offers, builds
 * display prices and then fetches the billing country code before firing queued listeners. init2
 * picks the path for the current user. That path is either a server request carrying this manager,
 * or a direct step to queryBillingConfig. queryFromGpStore2 fills productDetailsById, gpOfferList
 * and subsItemPrices from the server list and then always calls queryBillingConfig.
 * queryBillingConfig clears the initializing flag and calls notifyCallbacks. initBillingClient
 * must run first, because without billingHolder no Play data or country code is fetched.
 */
package app.pay

import android.util.ArrayMap
import app.boost.ui2.AppPreferences
import app.boost.ui2.AppUtils2
import app.boost.ui2.PriceFormatter
import app.boost.ui2.SubsPlanUtils
import app.boost.ui2.UserInfoManager
import app.pay.request.SubsProductsRequest
import network.NetworkHolder
import app.system.AppContextHolder
import app.log.Logger2
import app.util.pickAt
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.melviza.booster.model.isExternalPayConfig
import com.melviza.booster.model.isUniversalPayConfig
import com.melviza.booster.model.pay.BasePlanInfo
import com.melviza.booster.model.pay.SubsItemPrice
import com.melviza.booster.model.pay.SubsProduct
import com.melviza.booster.model.pay.SubsProductType
import com.melviza.booster.ui.activity.DebugActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

open class SubscriptionManager(
    @SubsProductType val subsProductType: Int
) {
    /**
     * Set only by initBillingClient. While null, queryFromGpStore2 sees no Play products and
     * queryBillingConfig fetches nothing, so pending listeners wait for a later round.
     */
    var billingHolder: BillingSession? = null
    /**
     * Server products; a forced init2 nulls it, and whether it is non-null is the first value
     * every listener receives.
     */
    var subsProducts: List<SubsProduct>? = null
    var subsItemPrices: ArrayList<SubsItemPrice>? = null
    /**
     * At most one offer per base plan id, chosen in queryFromGpStore2.
     */
    var gpOfferList: ArrayList<SubscriptionOfferDetails>? = null
    /**
     * Keyed by base plan id, not product id; the value is the Play product holding that base plan.
     */
    val productDetailsById = ArrayMap<String, ProductDetails>()
    /**
     * Country code from the billing config; while empty, each queryBillingConfig fetches again,
     * and a null config keeps it empty.
     */
    var billingConfigKey: String = ""
    /**
     * A set in insertion order, so a listener added twice before a round fires only once.
     */
    private val pendingCallbacks = LinkedHashSet<Function3<Boolean, Boolean, Boolean, Unit>>()
    /**
     * True from init2 until queryBillingConfig starts, so overlapping init2 calls only queue their
     * listener.
     */
    private val initializing = AtomicBoolean(false)

    fun notifyCallbacks(checkMock: Boolean) {
        // Arguments are: products loaded, at least one matched Play offer, and checkMock. The set
        // is cleared first, so each listener fires once per round.
        val callbacks = pendingCallbacks.toList()
        // Iterating a copy lets a listener call init2 and re-register during the loop without
        // touching the set being walked; that listener waits for the next round.
        pendingCallbacks.clear()
        callbacks.forEach { info ->
            info(subsProducts != null,
                    !(gpOfferList.isNullOrEmpty()),
                    checkMock)
        }
    }

    /**
     * fromCreate becomes the listeners' third argument. A cached country code notifies at once;
     * otherwise the async config result is stored and then notifies.
     */
    fun queryBillingConfig(fromCreate: Boolean) {
        val checkMock = fromCreate
        // Cleared before any fetch, so a new init2 may start while the config request is still
        // outstanding.
        initializing.set(false)
        if (billingConfigKey.isNotEmpty()) {
            notifyCallbacks(checkMock)
            return
        }
        @Suppress("UNUSED_VARIABLE")
        val debugMode = DebugActivity.debugMode
        val callback: (String) -> Unit = {
            billingConfigKey = it
            notifyCallbacks(checkMock)
        }
        billingHolder?.let {
            val client = it.billingClient
            client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { _, billingConfig ->
                callback(billingConfig?.countryCode.orEmpty())
            }
        }
    }

    /**
     * Despite the parameter name, callers pass a base plan id: the map gives its product, and the
     * plan is returned only if it has discount info for offerId, so a missing discount yields
     * null.
     */
    private fun findBasePlan(productId: String, offerId: String?): BasePlanInfo? {
        val products = subsProducts ?: return null
        val product = products.firstOrNull { it.productId == productDetailsById[productId]?.productId }
        return product?.basePlans?.find { it.basePlanId == productId && it.getDiscountInfo(offerId) != null }
    }

    /**
     * Highest discount value over every base plan of every product, with null discounts as 0; no
     * products or any thrown error gives 0. Example: products whose best plans give 20 and 35
     * yield 35.
     */
    val maxDiscount: Int
        get() {
            return try {
                var maxPlanDiscount = 0
                subsProducts?.forEachIndexed { index, product ->
                    val maxProductDiscount = product.basePlans.maxOfOrNull { plan -> plan.getDiscountValue() ?: 0 } ?: 0
                    if (index == 0) {
                        maxPlanDiscount = maxProductDiscount
                    } else if (maxPlanDiscount < maxProductDiscount) {
                        maxPlanDiscount = maxProductDiscount
                    }
                }
                maxPlanDiscount
            } catch (_: Throwable) {
                0
            }
        }

    /**
     * Takes the first matched offer that has any zero-price phase and pairs it with the Play
     * product found by its base plan id; null if no such offer or no product.
     */
    fun findFreeOffer(): Pair<ProductDetails, SubscriptionOfferDetails>? {
        val offerFilterNotFree = gpOfferList?.firstOrNull { pd ->
            pd.pricingPhases.pricingPhaseList.any { it.priceAmountMicros == 0L }
        }
        return if (offerFilterNotFree != null) {
            val gpPd = productDetailsById[offerFilterNotFree.basePlanId]
            if (gpPd != null) {
                gpPd to offerFilterNotFree
            } else null
        } else null
    }

    /**
     * Longest free phase among offers that carry an offer id; base plan entries count as 0.
     * Example: free phases P7D and P1M give 30.
     */
    fun getMaxTrialDays(): Int {
        var trialDays = 0
        gpOfferList?.forEach { offer ->
            if (offer.offerId != null && trialDays < offer.getBillingPeriodDays()) {
                trialDays = offer.getBillingPeriodDays()
            }
        }
        return trialDays
    }

    /**
     * Always false under external or universal pay. Otherwise a positive free phase on the first
     * offer that has one makes it true, and fixedTrial alone also makes it true, since that value
     * is only replaced by a positive day count.
     */
    fun isTrialEligible(fixedTrial: Boolean): Boolean {
        val trialDays = when {
            isExternalPayConfig() -> 0
            isUniversalPayConfig() -> 0
            else -> {
                var curTrialDays = if (fixedTrial) 1 else 0
                gpOfferList?.firstOrNull { it.getBillingPeriodDays() > 0 }?.let {
                    curTrialDays = it.getBillingPeriodDays()
                }
                curTrialDays
            }
        }
        return trialDays > 0
    }

    /**
     * The listener is queued before the user check, so it fires on whichever round finishes next;
     * external or universal pay returns before queuing it.
     */
    fun init2(forceGetSubs: Boolean = false,
                     listener: Function3<Boolean, Boolean, Boolean, Unit>? = null) {
        Logger2.d("PAY", "SubscriptionManager init() called with: forceGetSubs = $forceGetSubs, subsProductType = $subsProductType, listener = $listener")
        if (isExternalPayConfig() || isUniversalPayConfig()) {
            Logger2.i("PAY", "external pay ignore subs manager initialization")
            return
        }
        if (listener != null) {
            pendingCallbacks.add(listener)
        }
        val userInfo = UserInfoManager.getUserInfo()
        if (userInfo != null) {
            // A round is already running; the listener queued above will be served by it.
            if (initializing.get()) return
            initializing.set(true)
            // A forced load drops cached products and offers, so the cached branch below is
            // skipped.
            if (forceGetSubs) {
                subsProducts = null
                gpOfferList = null
            }
            when {
                // Non-forced VIP users skip the product request, and listeners get true as the
                // third argument.
                !forceGetSubs && userInfo.isVipUser -> {
                    // vip app user checkings skip getSubscriptions
                    queryBillingConfig(true)
                }
                // Reached only when products are already cached, because the non-forced VIP case
                // is taken above, so cached data goes straight to the config step.
                !forceGetSubs && userInfo.isVipUser || subsProducts != null -> {
                    if (!forceGetSubs && userInfo.isVipUser || subsProducts == null) {
                        Logger2.w("PAY", "SubscriptionManager init() error forceGetSubs = false, guProductGroups = $subsProducts")
                    } else {
                        queryBillingConfig(false)
                    }
                }
                // Manager type 1 records a user type for analytics before loading: ltoUserType 4
                // maps to the trial label, and a Play Store user type of 2 then overwrites it with
                // the no-trial label.
                subsProductType == 1 -> {
                    val userType = if (userInfo.ltoUserType == 4) {
                        "lto_trial_1"
                    } else {
                        "lto_notrial_1"
                    }
                    AppPreferences.setSensorsUserType(userType)

                    if(AppPreferences.getPlayStoreUserType() == 2 &&
                            userInfo.ltoUserType == 4) {
                        Logger2.i("PAY", "override device user_type with play store user_type")
                        AppPreferences.setSensorsUserType("lto_notrial_1")
                    }

                    // When the stored AB group is a plan id that SubsPlanUtils.isLtoPlanId
                    // accepts, no server products are requested and listeners learn only the
                    // config result.
                    if (SubsPlanUtils.isLtoPlanId(AbGroupReader.getAbGroup())) {
                        queryBillingConfig(false)
                    } else {
                        NetworkHolder.getInstance(AppContextHolder.get()).addRequest(SubsProductsRequest(subsProductType, ProductListCallback(this, listener)))
                    }
                }
                else -> {
                    // The request's callback gets this manager and the same listener.
                    NetworkHolder.getInstance(AppContextHolder.get()).addRequest(SubsProductsRequest(subsProductType, ProductListCallback(this, listener)))
                }
            }
        } else {
            // Without user info, the fetch callback receives the force flag and listener; the
            // listener is also already queued.
            UserInfoManager.fetchUserInfo(null, FreeTrialCheckCallback(this, forceGetSubs, listener))
        }
    }

    /**
     * Each call builds and starts a new session that replaces the previous one. Connection results
     * go to function as success and code, and the retry strategy is tied to this manager.
     */
    fun initBillingClient(function: Function2<Boolean, Int, Unit>) {
        billingHolder = BillingSession().apply {
            setup(AppContextHolder.get(), BillingSession.RetryStrategy(this@SubscriptionManager))
            setOnNext { success: Boolean, code: Int -> function(success, code) }
            setHandler(BillingLogHandler())
            start()
        }
    }

    /**
     * Every level is logged as a warning, with the level in parentheses after the message.
     */
    class BillingLogHandler {
        fun log(level: Int, stage: String, message: String) {
            Logger2.w("PAY", "${stage} ${message}($level)")
        }
    }

    /**
     * Only the Play query runs on the IO dispatcher; the matching, map updates and price building
     * run on the caller's context.
     */
    suspend fun queryFromGpStore2(guProducts: List<SubsProduct>) {
        val gpProducts = withContext(Dispatchers.IO) {
            billingHolder?.queryProductDetails(guProducts.map { it.productId })
        }
        if (!gpProducts.isNullOrEmpty()) { // query gp products successfully
            Logger2.d("PAY", "product list(${guProducts.first().productId}/${guProducts.first().basePlans.size}) and gp product info list\n${gpProducts.first().productId}\n${gpProducts.first().subscriptionOfferDetails?.joinToString(separator = "\n") { offer -> "basePlan/offer[${offer.basePlanId}/${offer.offerId}] phases(${offer.pricingPhases.pricingPhaseList.size}) = [${offer.pricingPhases.pricingPhaseList.joinToString(",") { phase -> "${phase.formattedPrice}/${phase.billingPeriod}/${phase.billingCycleCount}" }}]" }}")
            Logger2.d("PAY", "queryFromGpStore() called with: guProducts = ${guProducts.first().basePlans.joinToString(",") { it.basePlanId }}")
            // Cleared only on a successful query, so an empty result keeps the previous map.
            productDetailsById.clear()
            val filterProducts = ArrayList<SubscriptionOfferDetails>()
            gpProducts.forEach { pd ->
                val guProduct = guProducts.find { it.productId == pd.productId }
                val allOffers = pd.subscriptionOfferDetails
                val filterOffers = ArrayList<SubscriptionOfferDetails>()
                // For each server base plan, Play offers with the same base plan id whose offerId
                // appears in the plan's discounts are candidates. One candidate wins outright;
                // among several, the first free-trial one wins, else the first. Example: discounts
                // a and b both in Play, with only b free, picks b.
                guProduct?.basePlans.orEmpty().forEach { plan ->
                    val pdOfferList = allOffers?.let {
                        it.filter { pdOffer ->
                            pdOffer.basePlanId == plan.basePlanId && plan.discounts?.find { it.offerId == pdOffer.offerId } != null
                        }
                    }
                    val bestOffer = if (pdOfferList.isNullOrEmpty()) {
                        null
                    } else if (pdOfferList.size == 1) {
                        pdOfferList[0]
                    } else {
                        pdOfferList.find { it.isFreeTrialOffer() } ?: pdOfferList[0]
                    }
                    if (bestOffer != null) {
                        filterOffers.add(bestOffer)
                    } else {
                        Logger2.d("PAY", "${plan.basePlanId}/${plan.getOfferIdsTxt()} not match in gp products, only filter ${plan.basePlanId}")
                        // With no discount match, the plan's Play entry that has a null offerId is
                        // used, if Play lists it.
                        val bestNullOffer = allOffers?.find { it.basePlanId == plan.basePlanId && it.offerId == null }
                        if (bestNullOffer != null) {
                            // fall back to the base plan without an offer
                            filterOffers.add(bestNullOffer)
                        }
                    }
                }
                Logger2.d("PAY", "filter products size is: ${filterOffers.size}")
                filterOffers.forEach { filterOffer ->
                    val key = filterOffer.basePlanId
                    // The first offer for a base plan goes into the list and later ones are only
                    // logged, but the map still points at the latest product.
                    if (!productDetailsById.containsKey(key)) {
                        filterProducts.add(filterOffer)
                    } else {
                        Logger2.i("PAY", "subs products filter results incorrect")
                    }
                    productDetailsById[key] = pd
                }
            }
            // Replaced even when empty, so stale offers from an earlier round do not survive.
            gpOfferList = filterProducts

            if (gpOfferList.isNullOrEmpty()) {
                Logger2.w("PAY", "gp product list not overlap with server product list")
            } else {
                val displayItemPrices = ArrayList<SubsItemPrice>()
                gpOfferList?.forEach { offerDetails ->
                    val phases = offerDetails.pricingPhases.pricingPhaseList
                    if (phases.size > 1) {
                        // Sorts Play's own phase list in place; monthPhase below is its last entry
                        // after this sort.
                        phases.sortWith(PhaseComparator())
                    }
                    val offerPhases = offerDetails.pricingPhases
                    // An offer with an id and either no free phase or at least three phases uses
                    // pickAt(2). Other free-trial offers use pickAt(1), and base plans use phase
                    // 0.
                    val singlePhase = when {
                        // offer without a free phase, or with at least three phases
                        offerDetails.offerId != null && (offerPhases.pricingPhaseList.none { it.priceAmountMicros <= 0 } || offerPhases.pricingPhaseList.size >= 3) ->
                            phases.pickAt(2)
                        offerDetails.isFreeTrialOffer() -> phases.pickAt(1)
                        else -> phases[0]
                    }

                    Logger2.d("PAY", "getDisplaySubsItemPriceList() called with: offerDetails = basePlanId = ${offerDetails.basePlanId}, offerId = ${offerDetails.offerId}, tags = ${offerDetails.offerTags.joinToString(",")}, phases(${offerPhases.pricingPhaseList.size}) = ${offerPhases.pricingPhaseList.joinToString("\n", "[", "]") { phase -> PriceFormatter.INSTANCE.invoke(phase) as String }}")
                    val monthPhase = phases[phases.size - 1]
                    // An unparseable period skips only this offer. Example: P1Y parses to 0 to 12,
                    // so a 59.99 price gives originPrice2 of about 5.00. P3D parses to 1 to 0, and
                    // the next line lifts 0 to 1 so the division stays safe.
                    val parsedPeriod = singlePhase.billingPeriod.parsePricingPeriod() ?: return@forEach
                    val billingPeriod = if (parsedPeriod.second == 0) 1 else parsedPeriod.second
                    // Play prices are in micros: 4990000 becomes 4.99.
                    val singlePrice = singlePhase.priceAmountMicros.toFloat() / 1_000_000
                    val singleCurrency = singlePhase.priceCurrencyCode
                    val billingPrice = AppUtils2.formatPrice(singlePrice, singleCurrency)
                    val monthPrice = monthPhase.priceAmountMicros.toFloat() / 1_000_000
                    val monthCurrency = monthPhase.priceCurrencyCode
                    val originPrice = AppUtils2.formatPrice(monthPrice, monthCurrency)
                    val originPriceWithCode = AppUtils2.formatPriceWithCode(singlePrice, singleCurrency)
                    val originPerMonthPhase = AppUtils2.perPeriodPrice(singlePrice,
                            singleCurrency,
                            parsedPeriod.first,
                            billingPeriod)
                    val originBillingUnit = parsedPeriod.first
                    val originPrice2 = AppUtils2.formatPrice(singlePrice / billingPeriod,
                            singleCurrency)
                    val validDays = offerDetails.getBillingPeriodDays()

                    // Discount info comes from the server plan matching this offer's base plan and
                    // offer id; without it the promotional text is empty.
                    val discount =
                            if (subsProducts != null) {
                                subsProducts!!.find {
                                    it.productId == productDetailsById[offerDetails.basePlanId]?.productId
                                }?.basePlans?.find {
                                    it.basePlanId == offerDetails.basePlanId
                                }?.getDiscountInfo(offerDetails.offerId)
                            } else null
                    val promotionalInfo = discount?.promotionalTxt ?: ""

                    val basePlan = findBasePlan(offerDetails.basePlanId, offerDetails.offerId)
                    // A null plan from findBasePlan gives a duration of 0 here and a flash sale
                    // user type of 0 below.
                    val validDuration = findBasePlan(offerDetails.basePlanId, offerDetails.offerId)?.validDurationMinutes ?: 0L
                    val itemPrice = SubsItemPrice(
                            offerDetails.basePlanId,
                            singlePhase.billingPeriod,
                            billingPrice,
                            originPrice,
                            originPriceWithCode,
                            originPerMonthPhase,
                            originBillingUnit,
                            billingPeriod,
                            originPrice2,
                            validDays,
                            promotionalInfo,
                            validDuration,
                            basePlan?.flashSaleUserType ?: 0)
                    displayItemPrices.add(itemPrice)
                }

                // Set only when some offer matched, so an empty match keeps the previous price
                // list.
                subsItemPrices = displayItemPrices
            }
        } else {
            Logger2.w("PAY", "get empty product list from gp store")
        }
        // Runs on both success and failure, so listeners are notified after every attempt whenever
        // a country code is already known or a billing session exists.
        queryBillingConfig(false)
    }

    /**
     * The billing session that starts purchase flows; null until initBillingClient ran.
     */
    val billingHelper: BillingSession?
        get() = billingHolder

    /**
     * Length in days of the offer's free phase; 0 for base plans and offers without one.
     */
    fun getBillingPeriodDays(offer: SubscriptionOfferDetails): Int = offer.getBillingPeriodDays()

    /**
     * Adds nothing to the base class; only the product type passed in differs.
     */
    class SubscriptionManagerSubs(subsProductType: Int) :
            SubscriptionManager(subsProductType)

    class SubscriptionManagerInApp(subsProductType: Int) :
            SubscriptionManager(subsProductType)

    /**
     * A missing or empty stored group falls back to lto_notrial_0.
     */
    object AbGroupReader {
        @JvmStatic
        fun getAbGroup(): String {
            return AppPreferences.prefs.getString("pref_key_sensors_ab_group", "").orEmpty().ifEmpty { "lto_notrial_0" }
        }
    }

    /**
     * Days of the longest free trial among the matched offers.
     */
    fun getTrialDays(): Int = getMaxTrialDays()

    /**
     * Highest discount percent over the server's base plans.
     */
    fun getDiscountPercent(): Int = maxDiscount

    /**
     * Holds three shared managers with product types 0, 2 and 1; instance and refresh() work on
     * the type 0 one.
     */
    companion object {
        /**
         * The subscription plan's manager, the one most screens read.
         */
        @JvmStatic
        val instance: SubscriptionManager
            get() = SUBS_TYPE_SUBS

        @JvmStatic
        fun getAbGroup(): String = AbGroupReader.getAbGroup()

        /**
         * Loads the subscription plan's products and prices.
         */
        @JvmStatic
        fun refresh() {
            SUBS_TYPE_SUBS.init2()
        }

        /**
         * Loads the manager's products and prices. defaultsMask marks arguments left at their
         * default: bit 0 a forced reload (default off), bit 1 the listener (default none).
         */
        @JvmStatic
        fun refresh(manager: SubscriptionManager, listener: Function3<Boolean, Boolean, Boolean, Unit>?, defaultsMask: Int) {
            // forceGetSubs is always false here; bit 1 of the mask drops the listener.
            manager.init2(false, if (defaultsMask and 2 != 0) null else listener)
        }

        @JvmStatic
        fun refreshWithDefaults(manager: SubscriptionManager, listener: Function3<Boolean, Boolean, Boolean, Unit>?, defaultsMask: Int) {
            refresh(manager, listener, defaultsMask)
        }

        /**
         * Asks the server to restore the user's purchase and shows the outcome on the activity.
         */
        @JvmStatic
        suspend fun restorePurchase(activity: android.app.Activity?, restoreFlag: Boolean) {
            // Always works on the type 0 manager, whatever manager the caller uses elsewhere.
            RestorePurchaseCoroutine(activity, restoreFlag, SUBS_TYPE_SUBS).invokeSuspend()
        }

        @JvmField
        val SUBS_TYPE_SUBS = SubscriptionManagerSubs(0)

        @JvmField
        val SUBS_TYPE_OTHER: SubscriptionManager = object : SubscriptionManager(2) { }

        /**
         * Type 1 is the value that makes init2 take its user-type branch.
         */
        @JvmField
        val SUBS_TYPE_IN_APP = SubscriptionManagerInApp(1)

        /**
         * Reads a Play period such as P1M, using only the single digit after P and the unit letter
         * after it. Years and months give unit 0 with a count of months, so P1Y gives 0 to 12.
         * Weeks give unit 1 with the week count, so P2W gives 1 to 2. Any other letter gives unit
         * 1 with the digit divided by 7, so P7D gives 1 to 1.
         */
        private fun String.parsePricingPeriod(): Pair<Int, Int>? {
            if (length < 3) return null
            if (get(0) != 'P') return null
            val digit = get(1).digitToInt()
            return when (get(2)) {
                'Y' -> {
                    0 to digit * 12
                }
                'M' -> {
                    0 to digit
                }
                'W' -> {
                    1 to digit
                }
                else -> {
                    1 to digit / 7
                }
            }
        }

        /**
         * True only for offers with an id that have at least one zero-price phase; base plans
         * never qualify.
         */
        private fun SubscriptionOfferDetails.isFreeTrialOffer(): Boolean {
            if (offerId != null) {
                val phases = pricingPhases.pricingPhaseList
                val isExternalPay = phases.isNotEmpty()
                return isExternalPay && phases.any { it.priceAmountMicros == 0L }
            }
            return false
        }

        /**
         * Converts the first zero-price phase's period to days, using 365 per year, 30 per month
         * and 7 per week. Each unit's number is read from just after the previous unit letter.
         * Examples: P1Y2M gives 425, P2W gives 14, and a null offer id or no free phase gives 0.
         */
        private fun SubscriptionOfferDetails.getBillingPeriodDays(): Int {
            if (offerId != null) {
                val trialPhase = pricingPhases.pricingPhaseList.firstOrNull {
                    it.priceAmountMicros == 0L
                }?.billingPeriod
                if (trialPhase != null && trialPhase.length >= 3 && trialPhase[0] == 'P' && (trialPhase.contains('Y') || trialPhase.contains('M') || trialPhase.contains('W') || trialPhase.contains('D'))) {
                    var trialDays = 0
                    var trialCharStart = 1
                    var trialCharEnd = trialPhase.indexOf('Y')
                    if (trialCharEnd != -1) {
                        trialDays += trialPhase.substring(trialCharStart, trialCharEnd).toInt() * 365
                        trialCharStart = trialCharEnd + 1
                    }
                    trialCharEnd = trialPhase.indexOf('M')
                    if (trialCharEnd != -1) {
                        trialDays += trialPhase.substring(trialCharStart, trialCharEnd).toInt() * 30
                        trialCharStart = trialCharEnd + 1
                    }
                    trialCharEnd = trialPhase.indexOf('W')
                    if (trialCharEnd != -1) {
                        trialDays += trialPhase.substring(trialCharStart, trialCharEnd).toInt() * 7
                        trialCharStart = trialCharEnd + 1
                    }
                    trialCharEnd = trialPhase.indexOf('D')
                    if (trialCharEnd != -1) {
                        trialDays += trialPhase.substring(trialCharStart, trialCharEnd).toInt()
                    }
                    return trialDays
                }
            }
            return 0
        }
    }
}
