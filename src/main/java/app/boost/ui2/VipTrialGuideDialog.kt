/*
 * Shows a bottom-sheet dialog that offers a subscription trial and logs its show, click and close
 * events, adding the gid when one is present. The upgrade button opens VipTrialUserGuideActivity
 * with a ForwardingSubscriptionCallback, which dismisses the dialog on success before passing the
 * result on. SubscriptionResultEvent for scene 100032 is handled the same way, but it only arrives
 * between the EventBus register in onStart and the unregister in dismiss. openedAtMillis, reset in
 * onStart, is the starting point for every logged duration.
 */
package app.boost.ui2

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.data.GameDatabase
import app.log.Logger2 as Logger
import app.pay.SubscriptionManager
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.databinding.LayoutVipTrialGuideAsBinding
import com.melviza.booster.model.isForceVip
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity
import dialog.TrackedBottomSheetDialog
import listener.ViewClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.system.AppContextHolder as AppContext
import kotlin.jvm.internal.Ref

/**
 * <pre>
 * 会员试用指引弹窗
 * </pre>
 */
class VipTrialGuideDialog(
    private val resultCallback: SubscriptionCallback?,
    private val activityRef: Ref.ObjectRef<Context>,
    private val gid: String?,
    private val closeListener: View.OnClickListener?,
    context: Context
) :
    TrackedBottomSheetDialog(context, true) {
    /**
     * This is reset in onStart, so click and close durations count from the latest show rather
     * than from construction.
     */
    private var openedAtMillis = SystemClock.uptimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutVipTrialGuideAsBinding.inflate(layoutInflater)

        val callback = ForwardingSubscriptionCallback(resultCallback)

        // 根据屏幕宽度设置动画区高度
        val screenWidth = binding.vipTrialGuideAsLottie.resources.displayMetrics.widthPixels
        // The height follows the screen width, so a 1080-pixel-wide screen gives 1080 / 2.2058823
        // ≈ 489.6, truncated to 489.
        val videoHeight = (screenWidth / 2.2058823f).toInt()
        binding.vipTrialGuideAsLottie.layoutParams =
            binding.vipTrialGuideAsLottie.layoutParams.also {
                it.height = videoHeight
            }

        // 裁剪为圆角矩形
        binding.vipTrialGuideAsLottie.outlineProvider = RoundOutlineProvider(binding.vipTrialGuideAsLottie)
        binding.vipTrialGuideAsLottie.clipToOutline = true
        // The label is fixed when the dialog is created and uses the trial action text only while
        // the trial check passes.
        binding.vipTrialGuideAsUpgradeNow.setText(
            if (SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false)) R.string.sub_aspopoup_actionbutton
            else R.string.subs_upgrade_now
        )
        binding.vipTrialGuideAsUpgradeNow.setOnClickListener(UpgradeClickListener(activityRef, gid, callback, this@VipTrialGuideDialog))

        // The try-boost button is shown only when newUserBoostFlow equals newuser_boost_flow1.
        binding.vipTrialGuideAsTryBoost.visibility = if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow1") View.VISIBLE else View.GONE

        binding.vipTrialGuideAsTryBoost.setOnClickListener(TryBoostClickListener(gid, activityRef, this@VipTrialGuideDialog))
        // 点击关闭按钮，关闭弹框
        binding.vipTrialGuideAsClose.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                // Close logs button type 3, try-boost logs 2, and upgrade logs 0 or 1.
                logClick(gid, this@VipTrialGuideDialog, 3)
                dismiss()
                // closeListener runs after dismiss, so it sees a dialog that is already closed and
                // unregistered from EventBus.
                closeListener?.onClick(view)
            }
        })
        binding.tvAsMorePrivilegeDesc.text =
            if (isForceVip()) {
                AppContext.getString(R.string.boost_force_vip_subdesc)
            } else {
                AppContext.getString(R.string.sub_aspopoup_bottomdes2)
            }
        binding.ivAsFirstIcon.setImageResource(
            if (isForceVip())
                R.drawable.ic_force_vip_global_server
            else
                R.drawable.ic_vip_ft_as_ad_free_blue
        )
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        val vipPart = LogParams.vipParam()
        val gidPart = if (gid != null) "gid" to gid else null
        saveOthersLog(
            "SUBS_ASPOPUP_SHOW",
            vipPart,
            gidPart,
            "trial_status" to SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false),
            "enter_source" to 4
        )
        openedAtMillis = SystemClock.uptimeMillis()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        val vipPart = LogParams.vipParam()
        val gidPart = if (gid != null) "gid" to gid else null
        // The close log's duration runs from the latest onStart to this stop.
        saveOthersLog(
            "SUBS_ASPOPUP_CLOSE", vipPart, gidPart,
            "duration" to SystemClock.uptimeMillis() - openedAtMillis
        )
    }

    override fun dismiss() {
        super.dismiss()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscriptionResultEvent(event: SubscriptionResultEvent) {
        // Only scene 100032 is handled. Success closes the dialog, and both outcomes are passed to
        // resultCallback.
        if (event.scene == 100032) {
            if (event.success) {
                dismiss()
            }
            resultCallback?.onSubscriptionResult(event.success, event.continueNextStep)
        }
    }

    /**
     * On success it dismisses first and then forwards to the wrapped callback, if there is one.
     * The caller's callback therefore runs with the dialog already closed.
     */
    inner class ForwardingSubscriptionCallback(private val callback: SubscriptionCallback?) : SubscriptionCallback {
        override fun onSubscriptionResult(success: Boolean, continueNextStep: Boolean) {
            // 发起订阅成功后，就关掉该弹框
            if (success) {
                dismiss()
            }

            // 透传给业务回调
            callback?.onSubscriptionResult(success, continueNextStep)
        }
    }

    companion object {
        @JvmStatic
        fun logClick(gid: String?, dialog: VipTrialGuideDialog, type: Int) {
            val vipPart = LogParams.vipParam()
            val gidPart = if (gid != null) "gid" to gid else null
            saveOthersLog(
                "SUBS_ASPOPUP_CLICK", vipPart, gidPart,
                "button_type" to type,
                "enter_source" to 4,
                "duration" to SystemClock.uptimeMillis() - dialog.openedAtMillis
            )
        }
    }

    class UpgradeClickListener(
        private val activityRef: Ref.ObjectRef<Context>,
        private val gid: String?,
        private val callback: SubscriptionCallback,
        private val dialog: VipTrialGuideDialog
    ) :
        ViewClickListener() {
        override fun onViewClick(view: View) {
            // Counting as eligible needs both the trial check and a positive maximum trial day
            // count. This decides whether the logged type is 0 or 1.
            val trialEligible =
                SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(true) && SubscriptionManager.SUBS_TYPE_SUBS.getMaxTrialDays() > 0
            val subscriptionButtonType = if (trialEligible) 0 else 1
            logClick(gid, dialog, subscriptionButtonType)

            // The forwarding callback passed here is what closes this dialog after a successful
            // subscription in the launched activity.
            VipTrialUserGuideActivity.launch(
                activityRef.element,
                10003,
                gid,
                null,
                false,
                callback
            )
        }
    }

    class TryBoostClickListener(
        private val gid: String?,
        private val activityRef: Ref.ObjectRef<Context>,
        private val dialog: VipTrialGuideDialog
    ) :
        ViewClickListener() {
        override fun onViewClick(view: View) {
            logClick(gid, dialog, 2)
            // The local game table is tried first and GameDatabase.findSubGame second. If neither
            // finds the gid, only an info log is written.
            var game = AppDatabase.getInstance().gameDao().getGame(gid)
            if (null == game) {
                game = GameDatabase.findSubGame(gid)
            }
            if (game != null) {
                // The dialog is not dismissed here, so it stays open behind the launched screen.
                BoostDetailActivity2.Launcher.startWithChecks(
                    activityRef.element, game, null, false, null, null, 26
                )
            } else {
                Logger.i(
                    "BOOST",
                    "try boost, game not found for $gid"
                )
            }
        }
    }
}
