/*
 * Routes clicks for several unrelated screens through one View.OnClickListener. The constructor's
 * kind picks a branch, and self is cast to the object that branch expects: BoostAuthItemText,
 * Subscription2Activity, AlertDialog, ScoreDialog, BoostPanelFragment, or CheckVersionResult for
 * any other kind. Each branch runs its action on that object and often records it through the
 * analytics log helpers. The subscription branch chooses between in-app buying, a browser-based
 * universal payment, a Russian payment sheet and a bottom-sheet chooser. A kind paired with the
 * wrong self is only caught at click time, as a ClassCastException from the cast.
 */
package com.melviza.booster.model

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melviza.booster.R
import com.melviza.booster.event.CheckVersionResult
import com.melviza.booster.model.log.logAppScoreGoFeedbackClick
import com.melviza.booster.model.log.logAppScoreGoStoreClick
import com.melviza.booster.model.log.subsBuyClickLog
import com.melviza.booster.model.log.boost.logBoostDetailOpenGame
import app.subscription.ChooserCloseClickListener
import com.melviza.booster.ui.activity.HelpCenterActivity
import com.melviza.booster.ui.activity.PayChooserClickListener
import com.melviza.booster.ui.activity.PayChooserClickListener2
import com.melviza.booster.ui.activity.PaymentChannelShowListener
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.fragment.BoostPanelFragment
import com.melviza.booster.model.pay.UniversalPayMethod
import app.boost.ui2.AppSessionStore
import app.utils.AppUtils2
import dialog.TrackedBottomSheetDialog as ActivityDialog
import dialog.ScoreDialog
import app.system.DialogUtils
import app.system.ActivityLauncher
import androidx.viewbinding.ViewBindings

/**
 * kind and self are vals, so each instance always takes the same branch for every click.
 */
class ActionClickListener(val kind: Int, val self: Any) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> BoostAuthItemText.handleClick(self as BoostAuthItemText, v)
            1 -> {
                val activity = self as Subscription2Activity
                // The buy click is logged before any payment path is chosen, so every tap is
                // recorded, including taps that later end in the missing-view exception.
                subsBuyClickLog(
                    activity.getSceneType(),
                    activity.getCurrentPlanId(),
                    activity.getOpId()
                )

                // When externalPay is false, the purchase goes straight to buyItem and none of the
                // universal or offsite config checks run.
                if (activity.externalPay.not()) {
                    activity.buyItem()
                    return
                }

                val isApkPureUniversalPayConfig = isApkPureUniversalPayConfig()
                val isOffsitePayConfig = isOffsitePayConfig()

                // Checked before the Russian config, so when both are enabled offsite pay wins: the
                // order is created and paid in the browser with the default method.
                if (isApkPureUniversalPayConfig || isOffsitePayConfig) {
                    Subscription2Activity.payWithUniversalMethod(activity, UniversalPayMethod.defaultPayMethod())
                    return
                }

                val isRussianUniversalPayConfig = isRussianUniversalPayConfig()
                // The Russian methods (TinkOff, bank card) get the page's chooser sheet.
                if (isRussianUniversalPayConfig) {
                    activity.showRussianPayDialog()
                    return
                }

                // A new dialog and layout are built on every click; the layout is inflated without
                // a parent, so it is attached only through setContentView below.
                val activityDialog = ActivityDialog(activity, false)
                val dialogLayout =
                    activity.layoutInflater
                        .inflate(R.layout.subscription_2_choose_pay, null, false)

                // Look up every required child view; the last id tried is reported if one is missing
                var missingId = R.id.choose_pay_close
                val close = ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_close) as AppCompatImageView?
                if (close != null) {
                    missingId = R.id.choose_pay_google
                    val googlePay = ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_google) as ConstraintLayout?
                    if (googlePay != null) {
                        missingId = R.id.choose_pay_other
                        val paypalBonus = ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_other) as ConstraintLayout?
                        if (paypalBonus != null) {
                            missingId = R.id.choose_pay_google_icon
                            if ((ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_google_icon) as AppCompatImageView?) != null) {
                                missingId = R.id.choose_pay_other_icon
                                if ((ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_other_icon) as AppCompatImageView?) != null) {
                                    missingId = R.id.choose_pay_other_bonus
                                    if ((ViewBindings.findChildViewById<View>(dialogLayout, R.id.choose_pay_other_bonus) as AppCompatTextView?) != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root is another view type throws a ClassCastException
                                        // here.
                                        val root = dialogLayout as ConstraintLayout
                                        // The other-payment row and the Google row get different
                                        // chooser listeners, and both receive the same dialog
                                        // instance.
                                        paypalBonus.setOnClickListener(
                                            PayChooserClickListener(
                                                activity,
                                                activityDialog,
                                                0
                                            )
                                        )
                                        googlePay.setOnClickListener(
                                            PayChooserClickListener2(
                                                activity,
                                                activityDialog,
                                                0
                                            )
                                        )
                                        close.setOnClickListener(
                                            ChooserCloseClickListener(
                                                activity,
                                                activityDialog
                                            )
                                        )
                                        activityDialog.setContentView(root)
                                        // The show listener is set before show() so that it fires
                                        // for this display.
                                        activityDialog.setOnShowListener(
                                            PaymentChannelShowListener(
                                                activity
                                            )
                                        )
                                        activityDialog.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the nested lookups returned null; getResourceName turns
                // missingId into a readable resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + dialogLayout.resources.getResourceName(missingId)
                )
            }
            2 -> {
                val dialog = self as AlertDialog
                // Dismiss is guarded by DialogUtils.isValid, so a click on a dialog that fails
                // that check does nothing.
                if (DialogUtils.isValid(dialog)) dialog.dismiss()
            }
            3 -> {
                val dialog = self as ScoreDialog
                // Only index 1 leads to the store. For example, index 1 opens the Google Play page
                // for this app's own package, while 0 or any other value opens the help center
                // feedback screen.
                val type = dialog.index
                val gid = dialog.gameId
                if (type == 1) {
                    val playStoreLink =
                        "https://play.google.com/store/apps/details?id=${dialog.context.packageName}"
                    val uri = Uri.parse(playStoreLink)
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        // setPackage limits the view intent to the Google Play Store app instead
                        // of letting any browser handle the link.
                        setPackage("com.android.vending")
                    }
                    // The store click is logged before the launch, so it is recorded even if the
                    // launch fails.
                    logAppScoreGoStoreClick(gid, dialog.rating, false)
                    val result = ActivityLauncher.startActivitySafely(dialog.context, intent)
                    // have_give_five_stars is written only when startActivitySafely reports that
                    // the activity was started.
                    if (result) {
                        AppSessionStore.getPreferences().edit().putBoolean("have_give_five_stars", true).apply()
                    }
                } else {
                    HelpCenterActivity.Launcher.start(
                        dialog.context,
                        "add",
                        null,
                        "score"
                    )
                    logAppScoreGoFeedbackClick(gid, dialog.rating, false)
                }
                // The dialog is dismissed on both paths, after the launch has been attempted.
                dialog.dismiss()
            }

            4 -> {
                val it = self as BoostPanelFragment
                // Clicks that arrive while the fragment is not resumed are ignored, so neither the
                // game launch nor the log happens then.
                if (it.isResumed) {
                    it.launchGame(true)
                    // A null gid is logged as the literal text "null".
                    logBoostDetailOpenGame(it.game.gid ?: "null")
                }
            }
            else -> {
                // findIntent resolves an intent from upgradeUris against the view's context; a
                // null result makes the click do nothing.
                val dispatchIntent = (self as CheckVersionResult).upgradeUris.run {
                    AppUtils2.findIntent(
                        this,
                        v.context
                    )
                } ?: return
                ActivityLauncher.startActivitySafely(v.context, dispatchIntent)
            }
        }
    }
}
