/*
 * Keeps the current user's account record in memory and in shared preferences, fetches it from the
 * account server, and draws it into a UserInfoCardBinding. fetchUserInfo queues an optional
 * callback and sends at most one request at a time. The UpgradeRewardCallback for that request
 * saves the result through saveUserInfo, redraws the card and notifies the queued callbacks.
 * getUserInfo loads the stored record on first use, and updateVipCard falls back to fetchUserInfo
 * when there is no record. handleDeviceKicked marks the record revoked when the server rejects the
 * device, and scheduleNextCheck2 posts a delayed limit request.
 */
package app.boost.ui2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.isVisible
import auth.UserInfoParamRequest as GbApiRequest
import app.callback.ABTestResultCallback
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.model.isForceVip
import com.melviza.booster.model.saveEventPropertyIsVip
import com.melviza.booster.model.account.UserInfo
import com.melviza.booster.model.account.vipLogType
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.log.subsDeviceLimitShowLog
import com.melviza.booster.model.response.FailureResponse
import com.melviza.booster.model.response.GbNetworkResponse
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import com.melviza.booster.ui.dialog.GbAlertDialog
import com.melviza.booster.utils.AppUtils
import app.binding.UserInfoCardBinding
import api.AccountUrls
import auth.UserLimitRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Pair
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.Logger2
import common.DebugDump as JsonHelper
import app.net.NameValuePair
import network.NetworkHolder as RequestQueueManager
import androidx.appcompat.content.res.AppCompatResources
import app.pay.SubscriptionManager
import app.boot.ForegroundTracker
import app.system.ActivityLauncher
import app.system.AppContextHolder as AppContext
import app.system.DensityUtils as DisplayUtils

/**
 * Manages user information retrieval, caching, upgrade rewards, and VIP card display.
 */
object UserInfoManager {

    /**
     * In-memory copy of the account record. It stays null until getUserInfo parses the stored JSON
     * or saveUserInfo stores a new record.
     */
    private var cachedUserInfo: UserInfo? = null
    /**
     * Sent as the last_version parameter of every user-info request. Nothing in this object
     * assigns it, so it stays 0 unless set from elsewhere.
     */
    var lastVersionCode: Int = 0

    /**
     * True while a user-info request is outstanding. fetchUserInfo sets it, and
     * UpgradeRewardCallback clears it on success, failure or error, so fetches made during that
     * time share one request.
     */
    @JvmField
    val requestInFlight = AtomicBoolean(false)

    /**
     * Callbacks waiting for the outcome of the outstanding request, accessed under the
     * UserInfoManager monitor. The LinkedHashSet notifies them in the order they were added and
     * holds a callback registered twice only once.
     */
    @JvmField
    val pendingCallbacks = LinkedHashSet<ABTestResultCallback<Any?>>()

    /**
     * Handles failure responses. If the device was revoked, it offers the restore dialog with no
     * scene.
     */
    @JvmStatic
    fun handleKickedFailure(response: FailureResponse<*>): Boolean {
        return handleDeviceKicked(response, null, useKickedSubsExtra = true)
    }

    /**
     * Does nothing and returns false unless the response status is exactly "uuid revoked".
     * Otherwise it marks the cached record revoked, saves it, and returns true whether or not a
     * dialog was shown.
     */
    @JvmStatic
    fun handleDeviceKicked(networkResponse: GbNetworkResponse?, scene: String?, useKickedSubsExtra: Boolean): Boolean {
        if (networkResponse == null || networkResponse.status != "uuid revoked") return false

        Logger2.info("OTHERS", "multi device login, current device was kick out")
        // With no cached record there is nothing to mark, so the revoked state is not saved.
        cachedUserInfo?.let {
            it.isRevoked = true
            saveUserInfo(it)
        }

        // The device was kicked out: offer to restore the purchase
        if (useKickedSubsExtra) {
            // The dialog needs a foreground activity. With none, the revocation is still recorded
            // but no dialog appears.
            val activity = ForegroundTracker.currentActivity
            if (activity != null) {
                subsDeviceLimitShowLog(scene)
                GbAlertDialog(activity).apply {
                    setTitle(R.string.restore_popsup_title)
                    setMessage(R.string.restore_popsup_desc)
                    setPositiveButton(R.string.restore_now, object : ViewClickListener() {
                        /**
                         * Called when this view is clicked.
                         *
                         * @param v The view that was clicked.
                         */
                        override fun onViewClick(v: View) {
                            // The restore runs in a new main-thread coroutine, so the click log
                            // below is written without waiting for it to finish.
                            CoroutineScope(Dispatchers.Main).launch {
                                SubscriptionManager.restorePurchase(activity, false)
                            }
                            // button_type 0 records the restore choice, and the cancel handler
                            // below records 1.
                            saveOthersLog(
                                "SUBS_DEVICELIMIT_CLICK",
                                Pair("button_type", 0)
                            )
                        }
                    })
                    setNegativeButton(R.string.cancel, object : ViewClickListener() {
                        /**
                         * Called when this view is clicked.
                         *
                         * @param v The view that was clicked.
                         */
                        override fun onViewClick(v: View) {
                            saveOthersLog(
                                "SUBS_DEVICELIMIT_CLICK",
                                Pair("button_type", 1)
                            )
                        }
                    })
                }.show()
            }
        }

        return true
    }

    /**
     * Loads lazily: only when nothing is cached does it parse the JSON stored under
     * pref_key_user_info. A missing key, text that cannot be parsed, or any thrown error leaves
     * the cache null and returns null, and the next call tries the read again.
     */
    @JvmStatic
    fun getUserInfo(): UserInfo? {
        if (cachedUserInfo == null) {
            try {
                val userStr = AppPreferences.prefs.getString("pref_key_user_info", "") ?: ""
                val info = JsonHelper().fromJson(UserInfo::class.java, userStr)
                if (info != null) {
                    cachedUserInfo = info
                }
            } catch (ignored: Throwable) {
            }
        }
        return cachedUserInfo
    }

    /**
     * Posts one user/limit request for the scene to the main looper after a delay. The delay is
     * the config's accountLimitInterval, taken as milliseconds, or 600000 ms (10 minutes) when
     * there is no config or interval.
     */
    @JvmStatic
    fun scheduleNextCheck2(scene: String, limitListener: BoostStopListener) {
        val config = AppSessionStore.loadConfig().let { AppSessionStore.config }
        val interval = config?.accountLimitInterval?.toLong() ?: 10.minutes.inWholeMilliseconds
        Logger2.info("OTHERS", "RewardVideo user/limit scheduleNextCheck() called with interval = ${interval}ms")

        Handler(Looper.getMainLooper()).postDelayed({
            // The limit check for the scene; RewardLimitCallback schedules the next one again.
            RequestQueueManager.getInstance(AppContext.get()).add(
                UserLimitRequest(
                    0, AccountUrls.userLimitUrl, arrayOf(NameValuePair("gid", scene)),
                    null, RewardLimitCallback(scene, limitListener)
                )
            )
        }, interval)
    }

    /**
     * Saves a new record and reacts to VIP changes. It reads the previous VIP flag before
     * replacing the cache so it can detect a change from non-VIP to VIP. Any exception goes to
     * CrashReporter instead of being thrown, and the steps after the one that failed are skipped.
     */
    @JvmStatic
    fun saveUserInfo(userInfo: UserInfo) {
        try {
            // save VIP event property
            saveEventPropertyIsVip()
            var isPreVip = false
            if (cachedUserInfo != null) {
                isPreVip = cachedUserInfo!!.isVipUser
            }

            // The app's version code is saved under pref_key_last_version next to the record.
            val state = AppUtils.getVersionCode()
            AppPreferences.prefs.edit { putInt("pref_key_last_version", state) }
            val userStr = JsonHelper().dump(userInfo)
            AppPreferences.prefs.edit { putString("pref_key_user_info", userStr) }
            cachedUserInfo = userInfo
            SensorsTracker.onUserInfoChanged(userInfo)

            val isVip = userInfo.isVipUser
            val setupResponse = AppSessionStore.loadSetup().let { AppSessionStore.setup }
            // Example: with vipAutomateDualChannel set, an old record that is non-VIP and a new
            // one that is VIP turns multi-tunnel on. A change from VIP to VIP leaves it as it is.
            if (setupResponse != null && setupResponse.vipAutomateDualChannel) {
                // dual channel, auto dual channel
                if (!isPreVip && isVip) {
                    MultiTunnelBoost.setMultiTunnelEnabled(true, false)
                }
            }
            // cachedUserInfo now holds the new record, so this turns multi-tunnel off whenever the
            // saved user is not VIP, whatever the setup flag says.
            if (cachedUserInfo != null && !cachedUserInfo!!.isVipUser) {
                // disable dual channel
                MultiTunnelBoost.setMultiTunnelEnabled(false, false)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    /**
     * The callback is queued before the in-flight check, so a caller that arrives during a running
     * request is told that request's result. Only a caller that finds requestInFlight false sends
     * a request, and only that caller's card binding is redrawn on success.
     */
    fun fetchUserInfo(cardBinding: UserInfoCardBinding?, callback: ABTestResultCallback<Any?>?) {
        // 如果有 callback，将其加入待通知列表
        if (callback != null) {
            synchronized(this@UserInfoManager) {
                pendingCallbacks.add(callback)
            }
        }

        // 如果已经在进行请求，直接返回，不再发送网络请求
        if (requestInFlight.get()) {
            return
        }
        requestInFlight.set(true)
        // Uptime when the request is sent. UpgradeRewardCallback subtracts it from the uptime at
        // success to log the delay.
        val startTime = SystemClock.uptimeMillis()

        val requestQueue = RequestQueueManager.getInstance(AppContext.get())
        val version = lastVersionCode
        val listener = UpgradeRewardCallback(cardBinding, startTime)
        requestQueue.add(
            GbApiRequest(
                0, AccountUrls.userInfoUrl,
                arrayOf(NameValuePair("last_version", version)),
                null, listener
            )
        )
    }

    /**
     * Draws the card from the cached record in one of three layouts: active VIP (VIP and not
     * paused), never subscribed (not subscribed and not paused), or expired/paused for every other
     * case. With no record it only calls fetchUserInfo with this binding, and that request's
     * success redraws the card. With a record but a null binding, nothing is drawn.
     */
    fun updateVipCard(t: UserInfoCardBinding?) {
        getUserInfo()?.let { info ->
            var currentVipDate = info.remainTime()
            // less than a minute left is shown as one more minute
            if (currentVipDate > 0 && currentVipDate < 60.seconds.inWholeMilliseconds) {
                currentVipDate += 60.seconds.inWholeMilliseconds
            }
            while (currentVipDate > 1.days.inWholeMilliseconds) {
                currentVipDate -= 1.days.inWholeMilliseconds
            }
            if (t != null) {
                val root = t.root
                root.isVisible = true
                // Example: a VIP user whose subscription is paused fails this test and, being
                // paused, also fails the next one, so the card uses the expired/paused layout.
                if (getUserInfo()?.isVipUser == true && getUserInfo()?.isSubPaused == false) {
                    // active VIP
                    t.userInfoDetailsNormal.isVisible = false
                    t.llUserVipInfo.isVisible = true
                    t.llHeaderBg.layoutParams.height = DisplayUtils.dpToPx(t.llHeaderBg.context, 190.0f)
                    t.ivHeader.setImageDrawable(
                        AppCompatResources.getDrawable(root.context, R.drawable.ic_user_info_new_header_dark)
                    )
                    t.userInfoInner.setBackgroundResource(R.drawable.bg_user_info_new_inner_vip)
                    t.tvVipLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_vip_left), null,
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_vip_right), null
                    )
                    t.tvDateLabel.setText(R.string.expiry_date)
                    t.btnAction.setText(R.string.vip_card_button2)
                    t.btnAction.setTextColor(
                        ContextCompat.getColorStateList(root.context, R.color.text_color_vip_button_new)
                    )
                    t.btnAction.setBackgroundResource(R.drawable.bg_user_info_new_btn_vip)
                    t.userInfoNewTimeContainer.isVisible = false
                } else if (getUserInfo()?.hasSubscribed != true && getUserInfo()?.isSubPaused != true) {
                    // never subscribed
                    t.userInfoDetailsNormal.isVisible = true
                    t.llUserVipInfo.isVisible = false
                    t.llHeaderBg.layoutParams.height = DisplayUtils.dpToPx(t.llHeaderBg.context, 200.0f)
                    t.ivHeader.setImageDrawable(
                        AppCompatResources.getDrawable(root.context, R.drawable.ic_user_info_new_header)
                    )
                    t.userInfoInner.setBackgroundResource(R.drawable.bg_user_info_new_inner_normal)
                    t.tvVipLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_left), null,
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_right), null
                    )
                    t.btnAction.setText(R.string.vip_card_button)
                    t.btnAction.setTextColor(Color.WHITE)
                    t.btnAction.setBackgroundResource(R.drawable.btn_gradient_radius480)
                    // When isForceVip is true, the time container is hidden and the right-hand
                    // label shows the global servers text and world icon instead of the ad-free
                    // text.
                    t.userInfoNewTimeContainer.isVisible = !isForceVip()
                    val rightText = if (isForceVip()) AppContext.getString(R.string.global_servers)
                    else AppContext.getString(R.string.vip_card_right1)
                    t.tvVipRight.text = rightText
                    t.tvVipRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (isForceVip()) R.drawable.ic_vip_around_world else R.drawable.ic_vip_ft_ad_free_blue,
                        0, 0, 0
                    )
                } else {
                    // expired or paused subscription
                    val subPaused = getUserInfo()?.isSubPaused ?: false
                    t.userInfoDetailsNormal.isVisible = false
                    t.llUserVipInfo.isVisible = true
                    t.llHeaderBg.layoutParams.height = DisplayUtils.dpToPx(t.llHeaderBg.context, 190.0f)
                    t.ivHeader.setImageDrawable(
                        AppCompatResources.getDrawable(root.context, R.drawable.ic_user_info_new_header)
                    )
                    t.userInfoInner.setBackgroundResource(R.drawable.bg_user_info_new_inner_normal)
                    t.tvVipLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_left), null,
                        AppCompatResources.getDrawable(root.context, R.drawable.bg_user_info_new_right), null
                    )
                    t.tvDateLabel.setText(if (subPaused) R.string.resume_date else R.string.vip_card_expired_text)
                    // In this layout the date and period rows share one secondary color and a bold
                    // typeface.
                    val color = root.resources.getColor(R.color.text_secondary_pro)
                    t.tvDateLabel.setTextColor(color)
                    t.tvExpireDate.setTextColor(color)
                    val typeface = Typeface.DEFAULT_BOLD
                    t.tvExpireDate.typeface = typeface
                    t.tvSubPeriodLabel.setTextColor(color)
                    t.tvSubPeriod.setTextColor(color)
                    t.tvSubPeriod.typeface = typeface
                    t.btnAction.setText(if (subPaused) R.string.resume_subs else R.string.vip_card_button)
                    t.btnAction.setTextColor(Color.WHITE)
                    t.btnAction.setBackgroundResource(R.drawable.btn_gradient_radius480)
                    t.userInfoNewTimeContainer.isVisible = !isForceVip()
                }

                // The period box shows only when renewal is not cancelled and subsPeriod is
                // present. A null subsPeriod hides it even while renewal is on.
                t.llSubsTypeRect.isVisible = !info.cancelRenewal
                info.subsPeriod?.let {
                    t.tvSubPeriod.text = AppUtils2.formatPeriodLabel(it.amount, it.unit)
                } ?: run {
                    t.llSubsTypeRect.isVisible = false
                }

                // A paused subscription with a known resume time shows that date. Every other case
                // shows expireTime, formatted as yyyy-MM-dd in English.
                val dateMillis = if (info.isSubPaused && info.subResumeTime > 0L) info.subResumeTime
                else info.expireTime
                t.tvExpireDate.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(dateMillis))

                // Time above one hour is shown in whole hours and anything else in whole minutes,
                // both rounded down, with the singular word used for 1 or less. Example: 5400000
                // ms gives "1 hour", 3000000 ms gives "50 minutes", and exactly 3600000 ms is not
                // above one hour, so it gives "60 minutes".
                val remainMillis = info.remainTime()
                val remainText = if (remainMillis > 1.hours.inWholeMilliseconds) {
                    val remainHours = remainMillis.milliseconds.inWholeHours
                    "$remainHours " + root.resources.getString(if (remainHours > 1L) R.string.hours else R.string.hour)
                } else {
                    val remainMinutes = remainMillis.milliseconds.inWholeMinutes
                    "$remainMinutes " + root.resources.getString(
                        if (remainMinutes > 1L) R.string.minutes else R.string.minute
                    )
                }
                val label = root.resources.getString(R.string.me_remain_time) + ": "
                // Only the value after the label is styled: both spans run from label.length to
                // the end, setting the color and a size of 14, which the true flag measures in
                // dip.
                val spannable = SpannableString(label + remainText)
                spannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(root.context, R.color.text_primary_light)),
                    label.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    AbsoluteSizeSpan(14, true),
                    label.length, spannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                t.tvRemainTime.text = spannable

                // Each redraw installs a new handler bound to this record and binding, replacing
                // the previous one.
                t.btnAction.setOnClickListener(VipCardClickHandler(info, t))

                val subscriptionManager = SubscriptionManager.instance
                val discount = subscriptionManager.getDiscountPercent()
                // The tag is shown only for a discount from 1 to 99 inclusive, and the percentage
                // is formatted into vipcard_tag_discount.
                if (discount in 1..99) {
                    t.viewDiscountBottomArrow.isVisible = true
                    t.tvSubsDiscount.isVisible = true
                    t.tvSubsDiscount.text = root.resources.getString(
                        R.string.vipcard_tag_discount,
                        subscriptionManager.getDiscountPercent().toString()
                    )
                }
            }
        } ?: run {
            fetchUserInfo(t, null)
        }
    }

    /**
     * Handles clicks on the card's action button and logs each one. For a paused subscription with
     * a product id, it first tries to open the store's subscription management page for that
     * product and this package. Otherwise, or if no app can open that page, it starts the trial
     * guide with code 10005 for VIP users and 10004 for others.
     */
    private class VipCardClickHandler(val info: UserInfo, val vipCardBinding: UserInfoCardBinding) :
        ViewClickListener() {
        override fun onViewClick(v: View) {

            saveOthersLog(
                "ME_SUBS_CLICK",
                Pair("is_vip", getUserInfo().vipLogType()),
                Pair("vip_remaining_time", getUserInfo()?.remainDays() ?: 0)
            )
            if (info.isSubPaused && info.subProductId.isNotEmpty()) {
                // 直接打开 Google Play App 的订阅管理页
                val subscriptionUrl = "https://play.google.com/store/account/subscriptions?sku=" +
                        info.subProductId + "&package=" + v.context.packageName
                val intent = Intent(Intent.ACTION_VIEW, subscriptionUrl.toUri())
                // Checking first avoids starting an intent no activity can handle. When the check
                // fails, a warning is logged and the click falls through to the guide.
                if (ActivityLauncher.canResolveIntent(v.context, intent)) {
                    v.context.startActivity(intent)
                    return
                } else {
                    Logger2.warn("OTHERS", "can not open $subscriptionUrl")
                }
            }

            VipTrialUserGuideActivity.startCheckingFreeTrial(
                v.context,
                if (getUserInfo()?.isVipUser == true) 10005 else 10004,
                null,
                null,
                SubscriptionResultCallback(vipCardBinding),
                null
            )
        }

        /**
         * Redraws the same card after a subscription succeeds. A failure or cancellation leaves
         * the card unchanged.
         */
        internal class SubscriptionResultCallback(val vipCardBinding: UserInfoCardBinding) : SubscriptionCallback {
            override fun onSubscriptionResult(success: Boolean, canceled: Boolean) {
                if (success) {
                    updateVipCard(vipCardBinding)
                }
            }
        }
    }
}
