/*
 * Decides whether to show the VIP trial guide dialog for a game and scene, and shows it when the
 * checks pass. Its thresholds come from the dual-channel alert config in AppSessionStore's setup;
 * each is read once when the object initializes and has a fallback. showGuide resolves a live
 * FragmentActivity and finds the game in AppDatabase, then in GameDatabase. It then applies the
 * rules for the scene: scene 0 is gated on ping, elapsed time and skip count from
 * VipTrialGuidePrefs, scene 1 on recent Wi-Fi history, and a set of scenes always shows.
 */
package app.boost.ui2

import util.ContextUtils
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.GameDatabase
import app.network.NetworkType
import com.melviza.booster.database.AppDatabase
import app.system.AndroidVersion
import app.log.Logger2 as AppLogger
import app.subscription.ContactClickListener
import app.subscription.GameIdClickListener
import holder.ContextHolder
import kotlin.jvm.internal.Ref.BooleanRef
import app.boost.ui.HelpClickListener

object VipTrialGuideHelper {
    @JvmField
    val alertPercent: Int = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.ping ?: 80
    }

    @JvmField
    val alertWindowMillis: Long = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.interval ?: (14 * DateUtils.DAY_IN_MILLIS)
    }

    @JvmField
    val alertDayCount: Int = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.boostTimesWithoutAlert ?: 14
    }

    @JvmField
    val historyLength: Int = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.lastBoostTimes ?: 3
    }

    @JvmField
    val minHistoryCount: Int = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.minWifiBoostTimes ?: 1
    }

    @JvmField
    val maxHistoryCount: Int = run {
        AppSessionStore.loadSetup()
        AppSessionStore.setup?.dualChannelAlertConfig?.maxWifiBoostTimes ?: 2
    }

    /*
     * The guide dialog's (VipTrialGuideDialog2) button actions; none captures anything, so each is
     * one shared instance:
     * - contactClickListener: the "switch game" button of the promotion (scene 5 / new-VIP) layout,
     * - gameIdClickListener: the "switch game" button (stops the boost of the current game),
     * - subsClickListener: "phone settings" (Wi-Fi or mobile data is off),
     * - helpClickListener: "booster settings" (dual channel is off: opens SettingActivity),
     * - closeHandler: "continue boosting" (the dialog only closes),
     * - showHandler: "boost" (a VIP user not boosting: the dialog closes, the caller's flow goes on).
     */
    @JvmField
    val contactClickListener: View.OnClickListener = ContactClickListener(1)

    @JvmField
    val gameIdClickListener: View.OnClickListener = GameIdClickListener()

    @JvmField
    val subsClickListener: View.OnClickListener = PhoneSettingsClickListener()

    @JvmField
    val helpClickListener: View.OnClickListener = HelpClickListener(1)

    @JvmField
    val closeHandler: View.OnClickListener = DialogCloseHandler()

    @JvmField
    val showHandler: View.OnClickListener = DialogCloseHandler()

    @JvmStatic
    fun showGuide(
        context: Context?,
        scene: Int,
        gid: String?,
        callback: SubscriptionCallback? = null,
        mainListener: View.OnClickListener? = null,
        secondaryListener: View.OnClickListener? = null
    ): Boolean {
        // 确认当前环境是否支持显示引导
        if (!AndroidVersion.isSupported()) {
            return false
        }

        // 创建 ContextHolder 实例，并根据传入的 context 类型处理
        val holder = ContextHolder<Context>().apply { this.value = context }
        if (context !is FragmentActivity) {
            // When context is not itself a FragmentActivity, the holder takes the activity found
            // from it. The dialog later receives both this holder and holder.value.
            holder.value = ContextUtils.findActivity(context)
        }

        // 判断 context 是否为有效的 FragmentActivity
        if (holder.value !is FragmentActivity || (holder.value as FragmentActivity).isDestroyed || (holder.value as FragmentActivity).isFinishing) {
            return false
        }

        // 获取用户信息和游戏数据库信息
        val vipFlag = BooleanRef().apply {
            // This starts as the user's VIP status, or false when there is no user info. Scenes 10
            // and 11 override it to true before it reaches the dialog.
            element = UserInfoManager.getUserInfo()?.isVipUser ?: false
        }
        val gameDao = AppDatabase.getInstance().gameDao()
        // A null gid is looked up as an empty string.
        var game = gameDao.getGame(gid ?: "")

        // 如果游戏为空，尝试从主游戏数据库中查找
        if (game == null) {
            game = GameDatabase.findSubGame(gid)
        }
        // True when BoostManager reports this game as boosting; scene 0 then never shows.
        val accLimitDualChannel = BoostManager.isGameBoosting(game?.gid)
        val countThreshold = alertDayCount
        val windowMillis = alertWindowMillis
        var shouldShow = false

        // 检查常规用户引导显示条件
        if (scene == 0 && !vipFlag.element) {
            val prefs = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()
            val latestAccPing = prefs.latestAccPing
            val latestShowGuideMillis = prefs.latestShowGuideMillis
            val expired = UserInfoManager.getUserInfo()?.isExpired

            // 检查游戏是否启用了双通道以及其他限定条件
            shouldShow = if (game?.dualChannel == true && expired == false && !accLimitDualChannel && latestAccPing > alertPercent &&
                (System.currentTimeMillis() - latestShowGuideMillis > windowMillis && !prefs.isLatestAccShowGuide || prefs.notShowGuideAccCount > countThreshold)) {
                true
            } else {
                AppLogger.log("OTHERS", "VipTrialUserGuideDC not show guide normal user, game dual channel = ${game?.dualChannel}, acc limit dual channel = $accLimitDualChannel, expired = $expired, ${VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()}")
                false
            }
        }

        // 检查 VIP 用户引导显示条件
        if (scene == 1 && vipFlag.element) {
            val vipPrefs = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()
            val latestShowGuideMillis = vipPrefs.latestShowGuideMillis
            val notShowGuideAccCount = vipPrefs.notShowGuideAccCount

            // 检查 VIP 用户的双通道及网络类型要求
            if (!MultiTunnelBoost.isMultiTunnelEnabled() && game?.dualChannel == true) {
                val prefsForHistory = VipTrialGuidePrefs.VipTrialGuidePrefsStore.load().accNetworkTypeHistory
                // With fewer history entries than historyLength, the VIP guide never shows.
                if (prefsForHistory.length >= historyLength) {
                    val latestHistory = prefsForHistory.takeLast(historyLength)
                    // Each history character is read as one digit and counted when it equals
                    // NetworkType.WIFI's ordinal.
                    val wifiCount = latestHistory.count { it.digitToInt() == NetworkType.WIFI.ordinal }

                    // 检查 VIP 用户是否满足显示条件
                    if (wifiCount in minHistoryCount..maxHistoryCount &&
                        (System.currentTimeMillis() - latestShowGuideMillis > windowMillis || notShowGuideAccCount > countThreshold)) {
                        shouldShow = true
                    }
                }
            }
            if (!shouldShow) {
                AppLogger.log("OTHERS", "VipTrialUserGuideDC not show guide vip user, dual channel switch = ${MultiTunnelBoost.isMultiTunnelEnabled()}, game dual channel = ${game?.dualChannel}, ${VipTrialGuidePrefs.VipTrialGuidePrefsStore.load()}")
            }
        }

        // 特定场景下的显示条件
        if (scene == 4 || scene == 2 || isNewVipScene(scene) ||
            (scene == 5 && !MultiTunnelBoost.isMultiTunnelEnabled()) ||
            scene == 10 || scene == 11 ||
            scene == 12 || scene == 13) {

            if (scene == 10 || scene == 11) {
                vipFlag.element = true
            }
            shouldShow = true
        }

        // 如果无法显示，则返回 false
        if (!shouldShow) {
            return false
        }

        // secondaryListener comes before mainListener in this call. The dialog gets both the raw
        // context and the resolved activity.
        val dialog = VipTrialGuideDialog2(
            holder,
            game,
            scene,
            context,
            vipFlag,
            gid,
            callback,
            secondaryListener,
            mainListener,
            holder.value as Context
        )
        dialog.show()
        // Returns true only when the dialog was built and shown; every earlier exit returns false.
        return true
    }
}
