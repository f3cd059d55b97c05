/*
 * Decides whether a flash sale offer may be shown, and drives its banner on the home screen. Offer
 * products are cached as JSON in preferences. Each eligibility check reloads and re-parses that
 * cache and combines it with the AB group, the display-day and per-day counters, and the user
 * info. checkIfCanShowBanner2 first requires canShowFlashSale to pass, then picks a plan, fills
 * the banner and restarts the one shared countdown timer. getFlashSaleUserType turns eligibility
 * into a code of 0, 2, 3 or 4, which also selects the offer when the subscription page is opened.
 */
package app.boost.ui2

import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.binding.HomeBinding
import app.log.Logger2 as AppLogger
import app.callback.ABTestResultCallback
import app.boost.ui2.SubsPlanUtils.anyBasePlanMatches
import app.boost.ui2.SubsPlanUtils.flattenBasePlans
import app.boost.ui2.SubsPlanUtils.getPlanCooldownMillis
import app.boost.ui2.SubsPlanUtils.getTodayKey
import common.DebugDump
import app.pay.SubscriptionManager
import com.melviza.booster.model.isAuditConfig
import com.melviza.booster.model.isExternalPayConfig
import com.melviza.booster.model.isUniversalPayConfig
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.pay.SubsProductsResponse
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

object FlashSaleManager {

  /**
   * There is only one timer for the whole process, and it is cancelled and replaced each time a
   * banner is shown.
   */
  private var countDownTimer: CountDownTimer? = null

  /**
   * Cleared when the countdown finishes; nothing shown here sets it to true.
   */
  var bannerShowing: Boolean = false

  /**
   * Set once the limited-time offer page has been opened in this process.
   */
  var hasShown: Boolean = false

  /**
   * Returns null when nothing is stored or when parsing throws; the error is reported, not
   * rethrown.
   */
  fun loadFlashSaleProducts2(): SubsProductsResponse? {
    val json = AppPreferences.prefs.getString("pref_key_flash_sale_products", "") ?: ""
    return try {
      AppLogger.info("PAY", "FlashSale loadFlashSaleProducts() called $json")
      if (json.isEmpty()) {
        null
      } else {
        DebugDump().fromJson(SubsProductsResponse::class.java, json)
      }
    } catch (t: Throwable) {
      t.printStackTrace(); FeedbackReporter.report(t)
      null
    }
  }

  /**
   * When serialization gives null, nothing is written, so the previously cached products stay in
   * place.
   */
  fun saveFlashSaleProducts2(productsResponse: SubsProductsResponse) {
    try {
      val json = DebugDump().toJson(productsResponse)
      if (json != null) {
        AppLogger.info("PAY", "FlashSale saveFlashSaleProducts() called $json")
        AppPreferences.prefs.edit().putString("pref_key_flash_sale_products", json).apply()
      }
    } catch (t: Throwable) {
      t.printStackTrace()
      FeedbackReporter.report(t)
    }
  }

  /**
   * The checks run cheapest first: the pay configs, then the AB group, then the day limits, and
   * last the product-based checks that re-parse the cache.
   */
  fun canShowFlashSale(): Boolean {
    if (
      isExternalPayConfig() || isUniversalPayConfig()
      || isAuditConfig()) {
      // no flash sale under audit, external pay or universal pay config
      return false
    }
    val userGroup = SubscriptionManager.AbGroupReader.getAbGroup()
    // 配置里下发的LongTimeOffer的用户分组，都不走FlashSale入口
    if (SubsPlanUtils.isLtoPlanId(userGroup)) {
      AppLogger.warn("PAY", "FlashSale canShow() not show for user group $userGroup")
      return false
    }
    val flashSaleShowDays = AppPreferences.prefs.getInt("pref_key_lto_show_days", 0)
    AppSessionStore.loadSetup()
    // Falls back to 3 days when the setup has no value.
    val flashSaleDisplayDays = AppSessionStore.setup?.limitedTimeOfferDisplayDays ?: 3
    // Example: with a limit of 3 and 3 recorded show days, the offer is blocked unless today's
    // counter is above 0, so an offer already shown today keeps showing until the day key changes.
    if (flashSaleShowDays >= flashSaleDisplayDays) {
      if (AppPreferences.prefs.getInt("pref_key_lto_show_count_today_at_" + getTodayKey(), 0) <= 0) {
        AppLogger.warn("PAY", "FlashSale canShow() reaching show days")
        return false
      }
    }
    val todayCount = AppPreferences.prefs.getInt("pref_key_lto_show_count_today_at_" + getTodayKey(), 0)
    AppLogger.info("PAY", "FlashSale canShow() show count today $todayCount")
    return canShowCancelVip() || canShowNonVip()
  }

  /**
   * Any type 2 or 3 plan whose cooldown is negative blocks this path outright, even if another
   * matching plan still has time left.
   */
  fun canShowCancelVip(): Boolean {
    val products = loadFlashSaleProducts2()
    val anyPlanExpired = products != null && products.anyBasePlanMatches {
      (it.flashSaleUserType == 2 || it.flashSaleUserType == 3) && it.getPlanCooldownMillis() < 0
    }
    if (anyPlanExpired) {
      AppLogger.info("PAY", "canShowCancelVIP() called expired")
      return false
    }
    val userInfo = UserInfoManager.getUserInfo()
    // Eligible users are those who cancelled renewal or whose stored store user type is 2. They
    // also need a type 2 or 3 plan with non-negative cooldown and promotion text.
    val show = ((userInfo?.cancelRenewal ?: false) || AppPreferences.prefs.getInt("pref_key_play_store_user_type", 0) == 2)
        && products.anyBasePlanMatches {
            (it.flashSaleUserType == 2 || it.flashSaleUserType == 3) && it.getPlanCooldownMillis() >= 0
                && !it.promotionalTxt.isNullOrEmpty()
        }
    AppLogger.info("PAY", "FlashSale canShowCancelVIP() called $show")
    return show
  }

  /**
   * This mirrors canShowCancelVip for plan type 4, but requires known user info for a user who is
   * not a VIP.
   */
  fun canShowNonVip(): Boolean {
    val products = loadFlashSaleProducts2()
    val anyPlanExpired =
    products != null && products.anyBasePlanMatches {
      it.flashSaleUserType == 4 && it.getPlanCooldownMillis() < 0
    }
    if (anyPlanExpired) {
      AppLogger.info("PAY", "canShowNonVIP() called expired")
      return false
    }
    val userInfo = UserInfoManager.getUserInfo()
    val show = userInfo != null && !userInfo.isVipUser && products.anyBasePlanMatches {
      it.flashSaleUserType == 4 && it.getPlanCooldownMillis() >= 0 && !it.promotionalTxt.isNullOrEmpty()
    }
    AppLogger.info("PAY", "FlashSale canShowNonVIP() called $show")
    return show
  }

  /**
   * The cancel-VIP path takes precedence. Example: if both checks pass, a subscription VIP gets 2
   * and any other user gets 3; if only the non-VIP check passes, the result is 4.
   */
  fun getFlashSaleUserType(): Int {
    val showCancelVip = canShowCancelVip()
    val showNonVip = canShowNonVip()
    val userType = if (!showCancelVip && !showNonVip) {
      0
    } else if (showCancelVip) {
      val userInfo = UserInfoManager.getUserInfo()
      if (userInfo != null && userInfo.isSubsVip) {
        2
      } else {
        3
      }
    } else {
      4
    }
    AppLogger.info("PAY", "FlashSale user_type = $userType")
    return userType
  }

  @JvmStatic
  fun checkIfCanShowBanner2(activity: FragmentActivity?, binding: HomeBinding, countDownConsumer: ABTestResultCallback<Long?>?): Boolean {
    AppLogger.info("PAY", "FlashSale checkIfCanShowBanner() called with: activity = $activity, binding = $binding," +
        " countDownConsumer = $countDownConsumer")
    if (canShowFlashSale()) {
      AppLogger.info("PAY", "FlashSale checkIfCanShowBanner try show")
      // getFlashSaleUserType runs again for each candidate plan. This check needs cooldown
      // strictly above 0, so a plan at exactly 0 passes eligibility but gets no banner.
      val planInfo = loadFlashSaleProducts2().flattenBasePlans().firstOrNull {
        it.flashSaleUserType == getFlashSaleUserType() && it.getPlanCooldownMillis() > 0 && !it.promotionalTxt.isNullOrEmpty()
      }
      if (planInfo != null) {
        AppLogger.info("PAY", "FlashSale checkIfCanShowBanner() show banner")
        binding.marqueeContainer.visibility = View.GONE
        binding.marqueeTextBanner.visibility = View.GONE
        binding.flashSaleBanner.visibility = View.VISIBLE
        binding.flashSaleBanner.binding.promotionText.text = planInfo.promotionalTxt
        val planCooldownMillis = planInfo.getPlanCooldownMillis()
        // With more than one hour left the timer ticks every 3 seconds, otherwise every second.
        val watchMillis = planCooldownMillis > 60 * 60 * 1000L
        // Cancelling first keeps a second timer from feeding the same consumer.
        countDownTimer?.cancel(); countDownTimer = null
        // count down to 24 hours at most
        val countDownMillis = planCooldownMillis.coerceAtMost(24 * 60 * 60 * 1000L)
        countDownTimer = object : CountDownTimer(countDownMillis, if (watchMillis) 3_000 else 1_000) {
          override fun onTick(millisUntilFinished: Long) {
            AppLogger.info("PAY", "onTick() called with: seconds = $millisUntilFinished")
            countDownConsumer?.onResult(millisUntilFinished)
          }

          override fun onFinish() {
            AppLogger.info("PAY", "onFinish() called")
            bannerShowing = false
            countDownConsumer?.onResult(0)
          }
        }.start()
        // Plans of user type 4 are logged as group "A" and every other type as "B".
        val storeItemUserGroup = if (planInfo.flashSaleUserType == 4) "A" else "B"
        val extraParams = arrayOf<Pair<String, Any?>>("storeitem_usergroup" to storeItemUserGroup, "product_id" to planInfo.basePlanId)
        binding.flashSaleBanner.setOnClickListener(LtoBannerClickListener(activity, extraParams, planInfo))
        saveOthersLog("LTO_BANNER_EXPOSE", *extraParams)
        return true
      }
    } else {
      // The banner is hidden only when the user is not eligible; if the user is eligible but no
      // plan matches, its visibility is left as it was.
      binding.flashSaleBanner.visibility = View.GONE
    }
    return false
  }

  fun showSubscriptionForResult(activity: Activity?, requestCode: Int) {
    activity?.let {
      // The callback is keyed by request code and removes itself on the first result; a successful
      // subscription then opens the trial guide with the same code.
      RequestCache.entries[requestCode] = object : SubscriptionCallback {
        override fun onSubscriptionResult(subscriptionSuccess: Boolean, autoRenewTips: Boolean) {
          RequestCache.entries.remove(requestCode)
          if (subscriptionSuccess) {
            VipTrialUserGuideActivity.launch(it, requestCode, null, null, false, null)
          }
        }
      }
      Subscription2Activity.Launcher.start(it, requestCode, null, null, false, getFlashSaleUserType())
    }
  }
}
