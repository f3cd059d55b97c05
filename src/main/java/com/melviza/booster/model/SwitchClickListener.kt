/*
 * Routes a view click to one of six actions picked by the integer type given at construction,
 * casting the shared obj to the class that branch expects. A mismatched pair makes the cast throw
 * ClassCastException at click time, so each caller must pass the object that matches its type.
 * Type 1 logs the subscription page click and then either asks to cancel the renewal or restarts
 * the subscription screen; any type outside 0 to 4 treats obj as an AlertDialog to dismiss.
 */
package com.melviza.booster.model

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melviza.booster.R
import com.melviza.booster.model.log.subsVipPageClickLog
import com.melviza.booster.ui.activity.GbSchemeActivity
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.dialog.GbAlertDialog
import dialog.TrackedBottomSheetDialog
import app.boost.ui2.LinkOpener
import app.boost.ui2.UserInfoManager
import app.subscription.DismissDialogClickListener
import app.subscription.VipStatusClickListener
import app.system.DataValidator
import app.system.DialogUtils

/**
 * Shared click listener; [type] selects the action performed on [obj].
 */
class SwitchClickListener(
    val type: Int,
    val obj: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                BoostAuthItemText.onTextClick(obj as BoostAuthItemText, view)
            }
            1 -> {
                val activity = obj as Subscription2Activity
                val userInfo = UserInfoManager.getUserInfo()
                // Status 0 when the user has only redeemed time left or has cancelled renewal,
                // otherwise 1, which includes a null user.
                val renewStatus = if (userInfo != null &&
                    (userInfo.onlyHasRedeemRemainTime() || userInfo.cancelRenewal)
                ) {
                    0
                } else {
                    1
                }
                subsVipPageClickLog(activity.getSceneType(), renewStatus, activity.getOpId())
                // The cancel confirmation appears only on the VIP page for a universal-pay user
                // whose renewal is active and not expired. Missing user info at any of these
                // checks falls through to the relaunch branch.
                if (activity.subscriptionVm.vip.value == true && UserInfoManager.getUserInfo()?.isUniversalPayUser == true &&
                    UserInfoManager.getUserInfo()?.cancelRenewal == false &&
                    UserInfoManager.getUserInfo()?.isExpired == false
                ) {
                    // Back only dismisses this dialog, while confirm hands the activity to
                    // VipStatusClickListener.
                    val alertDialog = GbAlertDialog(activity).apply {
                        setMessage(R.string.els_cancel_subs)
                        setNegativeButton(R.string.back, DismissDialogClickListener(this))
                        setPositiveButton(R.string.confirm, VipStatusClickListener(activity))
                    }
                    alertDialog.show()
                } else {
                    // Starts a fresh subscription screen with the fixed scene value 100011 and
                    // this intent's gid and op_id extras, then finishes the current one so two
                    // copies do not stay stacked.
                    Subscription2Activity.Launcher.start(
                        activity,
                        100011,
                        activity.intent.getStringExtra("gid"),
                        activity.intent.getStringExtra("op_id"),
                        true,
                    )
                    activity.finish()
                }
            }
            2 -> {
                (obj as TrackedBottomSheetDialog).dismiss()
            }
            3 -> {
                (obj as Game).googlePlayUrl?.let {
                    // Nothing opens when the Play URL is null or DataValidator reports it empty.
                    if (DataValidator.isNotEmpty(it)) {
                        LinkOpener.openLink(view.context, it)
                    }
                }
            }
            4 -> {
                val activity = obj as Context
                // Only a GbSchemeActivity is finished; any other context makes this click a no-op.
                if (activity is GbSchemeActivity) {
                    activity.finish()
                }
            }
            else -> {
                val alertDialog = obj as AlertDialog
                // Dismisses only while the dialog's context is still alive, so dismiss is not
                // called on a window whose host is gone.
                if (DialogUtils.isDialogContextAlive(alertDialog)) {
                    alertDialog.dismiss()
                }
            }
        }
    }

}
