/*
 * Shows a bottom sheet urging a subscription upgrade for a game. Creation fills in the game icon
 * and title from the databases, picks the upgrade button text and log type from trial eligibility,
 * and logs an exposure. The upgrade button opens VipTrialUserGuideActivity with a wrapping
 * callback that dismisses this dialog on success and then forwards the result. The try-boost and
 * close buttons run their lambdas, log and dismiss. show2 is the entry point: it finds an Activity
 * or reports failure.
 */
package dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import app.binding.DialogForceVipUpgradeNewBinding
import util.ContextUtils
import app.boost.ui2.MultiTunnelBoost
import app.boost.ui2.RoundOutlineProvider
import app.boost.ui2.SubscriptionCallback
import app.data.GameDatabase
import app.pay.SubscriptionManager
import app.system.DensityUtils
import app.system.DialogUtils
import listener.ViewClickListener
import com.melviza.booster.R
import com.melviza.booster.database.AppDatabase
import com.melviza.booster.model.log.forceVipUpgradeClickLog
import com.melviza.booster.model.log.forceVipUpgradeShowLog
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity

class ForceVipDialog(
    context: Activity,
    val gameId: String?,
    val source: Int,
    val subscriptionCallback: SubscriptionCallback?,
    val onTryBoostClick: () -> Unit,
    val onCloseClick: () -> Unit
) : BaseBottomSheetDialog(context) {
    /**
     * Taken at construction with elapsedRealtime, so wall-clock changes don't skew it; each click
     * log subtracts it to report the milliseconds until the click.
     */
    val startTime = SystemClock.elapsedRealtime()

    companion object {
        // Button types passed to forceVipUpgradeClickLog.
        private const val CLICK_TRIAL = 0
        private const val CLICK_BOOST_PAID = 1
        private const val CLICK_BOOST_FREE = 2
        private const val CLICK_BOOST_CLOSE = 3
        // Returns 25 when isTrialEligible(false) is true and 26 otherwise. Every log call here
        // passes this value, while the button text uses getMaxTrialDays instead.
        fun getTrialDurationDays(): Int {
            return if (SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false)) 25 else 26
        }

        fun show2(context: Context, gameId: String?, source: Int, subscriptionCallback: SubscriptionCallback, onTryBoostClick: () -> Unit = {}, onCloseClick: () -> Unit = {}) {
            // Unwraps a non-Activity context via ContextUtils.findActivity. If no Activity turns
            // up, the callback gets (false, false) at once instead of a dialog.
            var activity: Context? = context
            if(activity !is Activity){
                activity =  ContextUtils.findActivity(activity)
            }
            if(activity !is Activity){
                subscriptionCallback.onSubscriptionResult(false, false)
            } else {
                ForceVipDialog(activity,gameId,source,subscriptionCallback,onTryBoostClick,onCloseClick).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogForceVipUpgradeNewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val layoutParams = binding.forceVipLottie.layoutParams
        // For example, a 1080 px wide screen gives 1080 / 1.2583892 ≈ 858 px of animation height.
        layoutParams.height =
            (binding.forceVipLottie.resources.displayMetrics.widthPixels / 1.2583892f).toInt()
        binding.forceVipLottie.layoutParams = layoutParams
        binding.forceVipLottie.outlineProvider = RoundOutlineProvider(binding.forceVipLottie)
        binding.forceVipLottie.clipToOutline = true
        binding.forceVipGameIcon.setCornerSize(DensityUtils.dpToPx(context,24f))

        // A failed result keeps the dialog open; the outer callback, when present, gets every
        // result either way.
        val callback = object : SubscriptionCallback {
            override fun onSubscriptionResult(success: Boolean, isTrialEligible: Boolean) {
                if (success) {
                    dismiss()
                }
                subscriptionCallback?.onSubscriptionResult(success, isTrialEligible)
            }
        }

        gameId?.let {
            // Looks in the app database first and falls back to GameDatabase.findSubGame. An area
            // game is swapped for its parent merge game, and if any step yields null, the icon and
            // title keep their layout defaults.
            var game = AppDatabase.getInstance().gameDao().getGame(it)
            if (game == null) {
                game = GameDatabase.findSubGame(it)
            }
            if (game != null) {
                if (game.isAreaGame()) {
                    game = game.parentMergeGame
                }
                if (game != null) {
                    binding.forceVipGameIcon.display(game.iconUrl)
                    // shortName is used only when it is non-null and non-empty.
                    val name = if (game.shortName != null && game.shortName.isNotEmpty()) game.shortName else game.name
                    binding.forceVipTitle.text = binding.forceVipTitle.context.getString(R.string.subs_boost_title, name)
                }
            }
        }

        var buttonType: Int
        // buttonType is fixed here and captured by the upgrade click listener below.
        val isTrialEligible = SubscriptionManager.SUBS_TYPE_SUBS.isTrialEligible(false)
        if (isTrialEligible) {
            binding.btnUpgrade.text = binding.btnUpgrade.context.getString(R.string.subs_boost_button1, SubscriptionManager.SUBS_TYPE_SUBS.getMaxTrialDays().toString())
            binding.forceVipTag.setText(R.string.wel_free_guide_title)
            buttonType = CLICK_TRIAL
        } else {
            binding.btnUpgrade.setText(R.string.subs_upgrade_now)
            binding.forceVipTag.text = null
            buttonType = CLICK_BOOST_PAID
        }
        // This button doesn't dismiss; only a successful result through callback closes the
        // dialog.
        binding.btnUpgrade.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                VipTrialUserGuideActivity.launch(context, 100027, gameId, null, false, callback)
                forceVipUpgradeClickLog(getTrialDurationDays(), gameId, buttonType, SystemClock.elapsedRealtime() - startTime)
            }
        })
        // Shown only when newUserBoostFlow equals that exact string.
        binding.forceVipTryBoost.visibility = if (MultiTunnelBoost.newUserBoostFlow == "newuser_boost_flow1") View.VISIBLE else View.GONE
        binding.forceVipTryBoost.setOnClickListener(object: ViewClickListener() {
            override fun onViewClick(p0: View) {
                onTryBoostClick.invoke()
                forceVipUpgradeClickLog(getTrialDurationDays(), gameId, CLICK_BOOST_FREE, SystemClock.elapsedRealtime() - startTime)
                dismiss()
            }
        })
        binding.ivClose.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                onCloseClick.invoke()
                forceVipUpgradeClickLog(getTrialDurationDays(), gameId, CLICK_BOOST_CLOSE, SystemClock.elapsedRealtime() - startTime)
                dismiss()
            }
        })
        // Source maps to a log bucket: 13 gives 0, 20 or 21 gives 1, and anything else, such as 5,
        // gives 2. This is logged in onCreate, so once per dialog instance.
        forceVipUpgradeShowLog(getTrialDurationDays(), when (source) {
            13 -> 0
            20,
            21 -> 1
            else -> 2
        })
    }

    // Activity不存活则return
    override fun dismiss() {
        // super.dismiss goes through BaseBottomSheetDialog.dismiss, which checks again before the
        // platform dismiss.
        if (DialogUtils.isDialogContextAlive(this)) {
            super.dismiss()
        }
    }

    // Activity不存活则return
    override fun show() {
        if (DialogUtils.isDialogContextAlive(this)) {
            super.show()
        }
    }
}
