/*
 * Builds the list of boost permission and suggestion rows shown under a header card, and logs taps
 * on the dual-channel rows. A caller supplies the state through setParam, which stores it, resets
 * the boost timer and calls refreshBoostAuthList. That method builds one BoostAuthModel per
 * feature, hides the ones that do not apply, sorts the rest and swaps them in as fresh
 * BoostAuthListItem children. The dual-channel rows hand their taps to DualAssuranceClickListener
 * or to a nested listener, and both re-read the enclosing item so its text follows the new state.
 * The companion's totalSpeedUp counter is shared by every instance, because it lives on the
 * companion object.
 */
package com.melviza.booster.model

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.children
import androidx.viewbinding.ViewBindings

import app.binding.LinearTextBinding
import app.boost.ui2.AppInfoProvider
import app.boost.ui2.AppSessionStore
import app.boost.ui2.BoostManager
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.PrivateDnsChecker
import app.boost.ui2.PrivateDnsSettingsClick
import app.boost.ui2.AppPreferences as SceneUrls
import app.boost.ui2.AppUtils2 as StringFormatter
import app.boost.ui2.UserInfoManager
import app.boost.ui2.VipTrialGuidePrefs
import com.melviza.booster.R
import com.melviza.booster.model.BoostAuthButtonType.CLICK_BUTTON
import com.melviza.booster.model.BoostAuthButtonType.PLAIN_TEXT
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.WebViewActivity
import common.DebugDump
import listener.ViewClickListener
import app.log.Logger2
import app.system.ActivityLauncher
import app.system.AndroidVersion
import app.system.AppContextHolder
import app.system.DataValidator
import app.system.NetworkUtils
import kotlin.random.Random

class BoostAuthListLayout: FrameLayout {
    companion object{
        /**
         * Sum of every value drawn by randomFakeSpeedUpValue across all instances; it is never
         * reset in this file.
         */
        var totalSpeedUp = 0
        /**
         * The tap on the dual-channel item's tooltip icon; it is only logged.
         */
        @JvmStatic
        fun onDualTooltipClick(layout: BoostAuthListLayout, view: View) {
            logDualChannelEvent(layout, "SUGGESTIONS_DUAL_TOOLTIP_CLICK")
        }

        /**
         * Sends one log event with the game id, the last stored ping, the time since
         * boostStartMillis, VIP status and Wi-Fi and mobile-data state.
         */
        internal fun logDualChannelEvent(layout: BoostAuthListLayout, ev: String, isButton: Boolean = false){
            val isVipUser = UserInfoManager.getUserInfo()?.isVipUser == true
            // For non-button events this is null, so the interaction_type pair is null. For button
            // events a non-VIP user gets 0, a VIP user with multi-tunnel on gets 2, and a VIP user
            // with it off gets 1.
            val interActionType = if (!isButton) null else if (!isVipUser) 0 else if (MultiTunnelBoost.isMultiTunnelEnabled()) 2 else 1
            val prefsJson = SceneUrls.prefs.getString("vip_trial_user_guide_dc_prefs", "") ?: ""
            // A missing prefs string becomes "", and a null parse result falls back to
            // a fresh VipTrialGuidePrefs.
            val pingVal = (DebugDump().fromJson(VipTrialGuidePrefs::class.java, prefsJson) ?: VipTrialGuidePrefs()).latestAccPing
            saveOthersLog(
                ev,
                layout.game?.let { Pair("gid", it.gid) },
                Pair("ping", pingVal),
                Pair("boost_duration", SystemClock.uptimeMillis() - layout.boostStartMillis),
                Pair("is_vip_user", isVipUser),
                Pair("wifi_enable", NetworkUtils.isWifiConnected(layout.context)),
                Pair("cellular_enable", NetworkUtils.isMobileDataEnabled(layout.context)),
                interActionType?.let { Pair("interaction_type", it) }
            )
        }
    }
    val binding: LinearTextBinding
    private var vendingBackgroundBoost = false
    private var dotBlocked = false
    internal var game: Game? = null
    private var boostStartMillis: Long = 0
    private var accDualChannel: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflates the layout without attaching it, then adds it as the only initial child. Each
     * required view is looked up, and the constructor throws a NullPointerException naming the
     * resource if one is missing.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val view = LayoutInflater.from(context).inflate(R.layout.boost_auth_list_layout, this, false)
        addView(view)
        val headId = R.id.boost_auth_card_head
        val cardHeadContainerView = ViewBindings.findChildViewById<FrameLayout>(view, headId)
        if (cardHeadContainerView == null) {
            val missingId = view.resources.getResourceName(headId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val subtitleId = R.id.boost_auth_list_head_subtitle
        val subtitleView = ViewBindings.findChildViewById<AppCompatTextView>(view, subtitleId)
        if (subtitleView == null) {
            val missingId = view.resources.getResourceName(subtitleId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val titleId = R.id.boost_auth_list_head_title
        val titleView = ViewBindings.findChildViewById<AppCompatTextView>(view, titleId)
        if (titleView == null) {
            val missingId = view.resources.getResourceName(titleId)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The inflated root must be a LinearLayout, or this cast throws.
        binding = LinearTextBinding(view as LinearLayout, subtitleView)
        boostStartMillis = SystemClock.uptimeMillis()
    }
    /**
     * Seeded from the wall clock, so two calls within the same millisecond produce the same
     * sequence.
     */
    private fun fakeBoostRandom(): Random{
        return Random(System.currentTimeMillis())
    }
    private fun randomFakeSpeedUpValue(random: Random): Int{
        // nextInt(2, 11) excludes the upper bound, so the value is 2 to 10 inclusive.
        val speedUpVal = random.nextInt(2, 11)
        totalSpeedUp += speedUpVal
        return speedUpVal
    }
    /**
     * Rebuilds every row from the current fields and global state, so it must run again whenever
     * that state changes.
     */
    fun refreshBoostAuthList() {
        // Example: a non-VIP user who is boosting this game gives false, which hides
        // DOUBLE_ASSURANCE. In that case FREE_DOUBLE_ASSURANCE can show instead, because its
        // visibility requires non-VIP and boosting.
        val needDual = AndroidVersion.isSupportedVersion() && (UserInfoManager.getUserInfo()?.isVipUser == true || !BoostManager.isBoosting(game?.gid))
        // True only when a VIP user already has multi-tunnel on with both Wi-Fi and mobile data
        // available. In that case the DOUBLE_ASSURANCE row is hidden.
        val accDualNeedSwitchTip = accDualChannel && MultiTunnelBoost.isMultiTunnelEnabled() && UserInfoManager.getUserInfo()?.isVipUser == true && NetworkUtils.isWifiConnected(context) && NetworkUtils.isMobileDataEnabled(context)
        // Labels, button types and button texts are lambdas, so they are computed each time they
        // are read rather than once here.
        val ms = arrayOf(
            BoostAuthModel(BoostAuthName.ACCURATE_BOOST,
                labelResId = { R.string.boost_auth_accurate_boost_label },
                hintResId = R.string.boost_auth_accurate_boost_hint,
                visible = vendingBackgroundBoost,
                true,
                getAuthButtonType = { CLICK_BUTTON },
                getButtonText = { view -> view.resources.getString(R.string.boost_auth_authorize) },
                buttonClickListener = object : ViewClickListener(){
                    override fun onViewClick(view: View) {
                        val context = this@BoostAuthListLayout.context
                        // Below API 22 the tap does nothing. At API 22 and above, a failed launch
                        // of the usage-access settings screen is only logged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !ActivityLauncher.startActivitySafely(context, Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))) {
                            Logger2.i("DATA", "Please open the system permissions failed, please go to the settings by yourself (Settings - System Security - Apps that have the right to view usage)")
                        }
                    }
                    }),
            BoostAuthModel(BoostAuthName.PRIVATE_DNS,
                labelResId = { R.string.boost_auth_private_dns_label },
                hintResId = R.string.boost_auth_private_dns_hint,
                visible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P,
                true,
                getAuthButtonType = { if (PrivateDnsChecker.isPrivateDnsActive(dotBlocked)) CLICK_BUTTON else PLAIN_TEXT },
                getButtonText = { view -> if (PrivateDnsChecker.isPrivateDnsActive(dotBlocked)) view.resources.getString(R.string.boost_auth_disable) else view.resources.getString(R.string.boost_auth_disable_success).format(randomFakeSpeedUpValue(fakeBoostRandom())) },
                buttonClickListener = PrivateDnsSettingsClick()),
            BoostAuthModel(BoostAuthName.DOUBLE_ASSURANCE,
                labelResId = { R.string.boostsuggestions_da_description },
                hintResId = R.string.boost_auth_double_assurance_hint,
                visible = needDual && accDualChannel && !accDualNeedSwitchTip,
                true,
                getAuthButtonType = { CLICK_BUTTON },
                getButtonText = { view ->
                    val subId = if (MultiTunnelBoost.isFreeTrialActive(game?.gid ?: "")) R.string.boostsuggestions_da_button_connect
                        else {
                        val isVipUser = UserInfoManager.getUserInfo()?.isVipUser == true
                        if (isVipUser) R.string.boostsuggestions_da_enable_vip
                            else R.string.boostsuggestions_da_enable_nonvip
                    }
                    view.resources.getString(subId)
                          },
                buttonClickListener = DualAssuranceClickListener(this), labelResString = null, labelDrawableEndResId = if (isForceVip()) R.drawable.ic_hot_small_tag else R.drawable.ic_vip_label_small,
                // Only logs the tooltip click
                hintIconOnClickListener = View.OnClickListener { logDualChannelEvent(this@BoostAuthListLayout, "SUGGESTIONS_DUAL_TOOLTIP_CLICK") }),
            BoostAuthModel(BoostAuthName.FREE_DOUBLE_ASSURANCE,
                labelResId = { if (game != null) { if (MultiTunnelBoost.isFreeMultiTunnelEnabled(game?.gid)) R.string.detailpage_sug_freetitle_on else R.string.detailpage_sug_freetitle_off } else R.string.detailpage_sug_freetitle_off },
                hintResId = R.string.boost_auth_double_assurance_hint,
                visible = AndroidVersion.isSupportedVersion() && accDualChannel && (UserInfoManager.getUserInfo()?.isVipUser != true && BoostManager.isBoosting(game?.gid)),
                true,
                getAuthButtonType = { CLICK_BUTTON },
                getButtonText = { view -> if (MultiTunnelBoost.isFreeMultiTunnelEnabled(game?.gid)) view.resources.getString(R.string.detailpage_sug_freebutton_on) else view.resources.getString(R.string.boost_auth_turn_on) },
                buttonClickListener = object : ViewClickListener() {
                    override fun onViewClick(view: View) {
                        // Flips the free multi-tunnel flag for this game first, so the outer
                        // listener and refreshUI both see the new value.
                        MultiTunnelBoost.setFreeMultiTunnelEnabled(game!!.gid, !MultiTunnelBoost.isFreeMultiTunnelEnabled(game?.gid))
                        // The optional listener set through setFreeDualChannelButtonClickListener
                        // runs after the toggle.
                        freeDualChannelButtonClickListener?.onClick(view)
                        // The button sits three levels below its BoostAuthListItem
                        val item = view.parent?.parent?.parent
                        if (item is BoostAuthListItem) {
                            item.refreshUI()
                            // Asks the list to lay out again, since the item's text may change
                            // size.
                            item.parent?.requestLayout()
                        }
                    }
                }),
            BoostAuthModel(BoostAuthName.PREVENT_FROM_KILL,
                labelResId = { R.string.boost_auth_prevent_from_kill_label },
                hintResId = -1,
                visible = false,
                true,
                getAuthButtonType = { CLICK_BUTTON },
                getButtonText = { view -> view.resources.getString(R.string.boost_auth_tutorial) },
                buttonClickListener = object : ViewClickListener(){ override fun onViewClick(v: View) {} }),
            BoostAuthModel(BoostAuthName.PREVENT_FROM_INNER_BOOSTER,
                labelResId = { -1 },
                hintResId = -1,
                visible = AppInfoProvider.getInstance().isInnerBoosterEnabled(),
                true,
                getAuthButtonType = { CLICK_BUTTON },
                getButtonText = { view -> view.resources.getString(R.string.boost_auth_tutorial) },
                buttonClickListener = object : ViewClickListener(){
                    override fun onViewClick(view: View) {
                        // Opens the page only when the wiki URLs pass validation and define
                        // replaceVpnTips, and uses an empty title.
                        if (DataValidator.isValidItem(AppSessionStore.getWikiUrls())) {
                            AppSessionStore.getWikiUrls()?.replaceVpnTips?.let {
                                WebViewActivity.launchWithTitle(this@BoostAuthListLayout.context,
                                    "",
                                    it
                                )
                            }
                        }
                    }
                },
                labelResString = StringFormatter.formatRepeatedArgs(1, AppContextHolder.getString(R.string.boost_auth_prevent_from_inner_booster_label))))
        for (m in ms) {
            // Rows whose name uses the legacy style are always hidden, whatever their computed
            // visibility.
            m.visible = m.visible and !m.boostAuthName.useLegacyBoostAuthStyle()
        }
        // sortedBy is stable, so rows with the same button type keep the order of the array above.
        // The groups follow the declaration order of BoostAuthButtonType.
        val sorted = ms.filter { it.visible }.sortedBy { it.getAuthButtonType() }
        // Only the top visible row loses its horizontal divider. With no visible rows, nothing
        // changes.
        sorted.firstOrNull()?.showHorizontalDivider = false
        val clickButtonCount = sorted.count { it.getAuthButtonType() == CLICK_BUTTON }
        // The whole container is hidden when no visible row has a click button, even if plain-text
        // rows exist.
        binding.container.visibility = if (clickButtonCount > 0) VISIBLE else GONE
        binding.textView.text = String.format(
            resources.getString(R.string.boost_auth_list_head_subtitle),
            clickButtonCount)

        // Only BoostAuthListItem children are removed, so the inflated header views stay. Copying
        // to a list first avoids removing views while iterating the live children sequence.
        binding.container.children
            .filter { it is BoostAuthListItem }.toList()
            .forEach { binding.container.removeView(it) }

        sorted.forEach { bmv ->
            binding.container.addView(BoostAuthListItem(context).also {
                it.boostAuthModel = bmv
            })
        }
    }

    /**
     * Resets boostStartMillis, so logged boost_duration counts from the latest call. It then
     * rebuilds the list straight away.
     */
    fun setParam(vendingBackgroundBoost: Boolean, dotBlocked: Boolean, game: Game?, accDualChannel: Boolean) {
        this.vendingBackgroundBoost = vendingBackgroundBoost
        this.dotBlocked = dotBlocked
        this.game = game
        this.boostStartMillis = SystemClock.uptimeMillis()
        this.accDualChannel = accDualChannel
        refreshBoostAuthList()
    }

    private var freeDualChannelButtonClickListener: ViewClickListener? = null

    /**
     * Takes effect on the next free dual-channel tap without a rebuild, because the nested
     * listener reads the field at tap time.
     */
    fun setFreeDualChannelButtonClickListener(freeDualChannelButtonClickListener: ViewClickListener?) {
        this.freeDualChannelButtonClickListener = freeDualChannelButtonClickListener
    }

}
