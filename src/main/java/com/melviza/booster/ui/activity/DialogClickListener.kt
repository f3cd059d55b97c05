package com.melviza.booster.ui.activity

import android.app.Dialog
import android.view.View
import com.melviza.booster.model.log.saveOthersLog
import com.melviza.booster.ui.dialog.GbAlertDialog
import app.system.DialogUtils
import listener.ViewClickListener
import app.net2.findPriceIndex
import app.boost.ui2.LogParams

/**
 * @class DialogClickListener
 * A general-purpose click listener for handling click events in dialogs.
 * This listener can perform different actions based on the provided type.
 */
class DialogClickListener : ViewClickListener {
    /**
     * The type of action to perform on click.
     * - 0: Start a purchase flow from the `Subscription2Activity`.
     * - 1: Dismiss the dialog and execute a custom callback.
     */
    val type: Int

    /**
     * The target object for the click action, which could be a `ViewClickListener` or a `Subscription2Activity`.
     */
    val target: Any?

    /**
     * The dialog that this listener is attached to.
     */
    val dialog: Dialog

    /**
     * Constructor for when the click action is to dismiss the dialog and execute a custom callback.
     * @param dialog The `GbAlertDialog` to be dismissed.
     * @param listener An optional `ViewClickListener` to be executed after the dialog is dismissed.
     */
    constructor(dialog: GbAlertDialog, listener: ViewClickListener?) {
        type = 1
        target = listener
        this.dialog = dialog
    }

    /**
     * Constructor for when the click action is to start a purchase flow.
     * @param activity The `Subscription2Activity` to start the purchase from.
     * @param dialog The dialog that this listener is attached to.
     */
    constructor(activity: Subscription2Activity, dialog: Dialog) {
        type = 0
        target = activity
        this.dialog = dialog
    }

    /**
     * Overridden method to handle view click events.
     * The behavior of this method depends on the value of the `type` property.
     * @param view The view that was clicked.
     */
    override fun onViewClick(view: View) {
        // The constructor fixes type: the Subscription2Activity constructor sets 0 and the
        // GbAlertDialog constructor sets 1, so the cast in each branch matches.
        when (type) {
            0 -> {
                val activity = target as Subscription2Activity
                saveOthersLog(
                    "SUBS_CANCELGUIDE_CLICK",
                    Pair("enter_source", activity.getSceneType()),
                    LogParams.vipParam(),
                    activity.purchaseCancelGuide?.dialog?.id?.let { Pair("window_id", it) }
                )
                // The scene is written into the activity's own intent, so later reads of that
                // intent see 100023.
                activity.intent?.putExtra("scene", 100023)
                if (DialogUtils.isActive(dialog)) {
                    dialog.dismiss()
                }
                val priceList = activity.viewModel.priceList.value
                // With no loaded price list, or a null or negative index from findIndex,
                // selectedIndex stays as it was and the purchase starts with that selection.
                var index: Int? = null
                if (priceList != null) {
                    index = priceList.findPriceIndex(activity.purchaseCancelGuide?.dialog?.productType)
                }
                if (index != null && index >= 0) {
                    activity.selectedIndex = index
                }
                activity.buyItem()
            }
            else -> {
                val alertDialog = dialog as GbAlertDialog
                // The dialog is dismissed even without a listener; confirmAction then never
                // runs.
                dialog.dismiss()
                (target as ViewClickListener?)?.let {
                    it.onClick(view)
                    // confirmAction runs only when a listener exists, and only after that
                    // listener's onClick has returned.
                    alertDialog.confirmAction?.run()
                }
            }
        }
    }
}
