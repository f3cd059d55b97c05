/*
 * Handles two buttons on the subscription page. Flag 0 logs and shows an informational alert with
 * a single OK button. Any other flag handles leaving the page: it tries a flash sale, then a
 * retention dialog, then a purchase-cancel guide, and closes the page only when none of them takes
 * over. The first two steps run only while host.resultSuccess is false, and the guide only while
 * host.pageShown is false.
 */
package app.subscription

import android.app.Dialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.boost.ui2.FlashSaleManager
import app.boost.ui2.LogParams
import app.boost.ui2.RetentionDialogHelper
import app.boost.ui2.UserInfoManager
import app.log.Logger2
import app.system.DensityUtils
import app.system.DialogUtils
import com.melviza.booster.R
import com.melviza.booster.databinding.LayoutPurchaseCancelGuideBinding
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.model.log.subsMideaDialogShowLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.dialog.GbAlertDialog
import kotlin.jvm.internal.Ref

class SubscriptionClickHandler(val host: Subscription2Activity, val flag: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(flag)
        {
             0 -> {
                 subsMideaDialogShowLog()
                 val dialog = GbAlertDialog(host)
                 dialog.setTitle(R.string.subs_mideast_access_title)
                 dialog.setMessage(host.getString(R.string.subs_mideast_access_desc))
                 dialog.setPositiveButton(R.string.ok, null)
                 dialog.show()
             }
             else -> {
                 // The flash sale page opens before this page closes; when it cannot show, control
                 // moves on to the retention dialog.
                 if (!host.resultSuccess && FlashSaleManager.canShowFlashSale()) {
                     FlashSaleManager.showSubscriptionForResult(host, 100044)
                     host.closePage()
                     return
                 }
                 if (!host.resultSuccess) {
                     val scene = 100041
                     // A true result means the retention dialog took over, with its buttons either
                     // buying or closing the page, so this handler stops here.
                     if (RetentionDialogHelper.showRetentionDialog2(host, scene, { host.buyItem() },
                             { host.closePage() })
                     ) {
                         return
                     }
                 }
                 if (!host.pageShown) {
                     if (FlashSaleManager.bannerShowing) {
                         Logger2.log("PAY", "purchase cancel guide not show because of flash sale already showed")
                     } else if (SystemClock.uptimeMillis() - host.pageShownTime < 10_000) {
                         Logger2.log("PAY", "purchase cancel guide not show too frequently")
                     } else if (UserInfoManager.getUserInfo()?.isVipUser == true) {
                         Logger2.log("PAY", "purchase cancel guide not show for vip")
                     } else {
                         val dialog = host.purchaseCancelGuide?.dialog
                         if (dialog != null && dialog.shouldShow()) {
                             // One mutable holder, starting at the uptime when the dialog is
                             // built, is shared by the show and close listeners.
                             val timer = Ref.LongRef()
                             timer.element = SystemClock.uptimeMillis()
                             val contentView = LayoutPurchaseCancelGuideBinding.inflate(host.layoutInflater)
                             val window = Dialog(host, R.style.PurchaseCancelGuideDialog).apply {
                                 // Back presses and outside touches cannot dismiss the guide, so
                                 // it goes away through the close or main button listener, both of
                                 // which get the window.
                                 setCancelable(false)
                                 setCanceledOnTouchOutside(false)
                                 setOnShowListener(CancelGuideShowListener(host, timer))
                                 setContentView(contentView.root)
                             }
                             contentView.purchaseCancelGuideClose.setOnClickListener(CancelGuideCloseListener(host, timer, window))
                             contentView.purchaseCancelGuideImage.setImageDrawable(host.purchaseCancelGuide?.dialog?.icon)
                             contentView.purchaseCancelGuideButton.setImageDrawable(host.purchaseCancelGuide?.dialog?.buttonImage)
                             contentView.purchaseCancelGuideButton.setOnClickListener(CancelGuideClickListener(host, window))
                             (contentView.purchaseCancelGuideButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                                 host.purchaseCancelGuide?.dialog?.buttonBottomMargin?.let { margin ->
                                     if (margin > 0) {
                                         // The configured margin is halved before the dp
                                         // conversion, so 40 becomes 20 dp; zero or negative
                                         // values leave the margin as laid out.
                                         params.bottomMargin = DensityUtils.dpToPx(contentView.root.context, margin / 2f)
                                         contentView.purchaseCancelGuideButton.layoutParams = params
                                     }
                                 }
                             }
                             if (DialogUtils.isDialogContextAlive(window)) {
                                 window.show()
                             }
                             // Returning here keeps the page open whether or not the window was
                             // actually shown.
                             return
                         }
                         // Guide images are not ready, so only the attempt is logged
                         val guide = host.purchaseCancelGuide?.dialog
                         // A missing guide logs nothing; a guide whose icon or button image is
                         // absent logs a failed show.
                         if (guide != null && (guide.icon == null || guide.buttonImage == null)) {
                             saveOthersLog("SUBS_CANCELGUIDE_SHOW", "enter_source" to host.getSceneType(),
                                 LogParams.vipParam(), "success_show" to false,
                                 host.purchaseCancelGuide?.dialog?.id?.let { "window_id" to it })
                         }
                     }
                 }
                 // Reached when every offer above was skipped or not ready.
                 host.closePage()
             }

        }
    }
}
