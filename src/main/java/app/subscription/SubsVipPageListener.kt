package app.subscription

import app.echo.EchoWorker
import com.melviza.booster.model.log.subsVipPageShowLog
import com.melviza.booster.ui.activity.Subscription2Activity
import app.boost.ui2.NoOpSubscriptionCallback
import app.boost.ui2.SafeRunnable
import util.SubscriptionGate
import util.ThreadUtils2
import app.boost.ui2.UserInfoManager
import util.VipPageTask

class SubsVipPageListener(
    val activity: Subscription2Activity
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        // Only a change to visible does any work.
        if (!visible) {
            return
        }

        with(Subscription2Activity) { activity.updateSubsUi() }
        val userInfo = UserInfoManager.getUserInfo()
        if (userInfo != null) {
            // "-" is logged when the user has no subscription period.
            val periodType = userInfo.subsPeriod?.periodType ?: "-"
            subsVipPageShowLog(
                activity.getSceneType(),
                periodType,
                userInfo.remainDays(),
                activity.getOpId()
            )
        }

        val onCloseClick = EchoWorker(3, activity)
        val onContinueBoostClick = ActivityAction(activity, 1)
        // The scene defaults to 0 when the intent or the extra is missing, so neither scene check
        // matches.
        val dialogScene = activity.intent?.getIntExtra("scene", 0) ?: 0
        if (dialogScene == 100033 || dialogScene == 100027) {
            ThreadUtils2.post(
                VipPageTask(
                    activity,
                    activity.intent?.getStringExtra("gid"),
                    NoOpSubscriptionCallback(),
                    VipPageTask.DEFAULT_MODE,
                    onCloseClick,
                    onContinueBoostClick
                )
            )
        }
        val discordClick = SubsDiscordClickListener(activity, 1)
        val telegramClick = SubsTelegramClickListener(activity, 1)
        val channelScene = activity.intent?.getIntExtra("scene", 0) ?: 0
        if (channelScene == 10003 || channelScene == 100032) {
            // Posting is skipped while the activity is finishing or destroyed.
            if (!activity.isDestroyed && !activity.isFinishing) {
                ThreadUtils2.post(
                    SafeRunnable(
                        telegramClick,
                        discordClick,
                        activity
                    )
                )
            }
        }
        val scene = activity.getSceneId()
        // Scenes other than these four stop here without showing a guide.
        if (scene != 10001 && scene != 10002 && scene != 10006 && scene != 10009) {
            return
        }
        // Guide types map as 10001 to 8, 10002 to 6, 10006 to 7 and 10009 to 9.
        val guideType = when (scene) {
            10001 -> 8
            10002 -> 6
            10006 -> 7
            else -> 9
        }
        SubscriptionGate.showGuide(
            activity, guideType, activity.intent.getStringExtra("gid"),
            onRefreshInteraction = SubsRefreshClickListener(activity, 1)
        )
    }
}
