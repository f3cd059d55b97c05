/*
 * Handles two clicks by mode: mode 0 toggles password masking on the field held by a g_2 target,
 * and any other mode starts a purchase from the subscription page. The purchase path first logs
 * the click and then either calls startPurchase directly or, when external payment is on, builds a
 * chooser. For the chooser it inflates a layout and checks its required children in a fixed order.
 * It then wires the two payment items and the close button to listeners that share one dialog, and
 * shows it.
 */
package app.ui.action

import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.subscription.ChooserCloseClickListener
import app.subscription.PopupClickListener
import app.subscription.SubscriptionPayChooserShowListener
import app.subscription.TinkoffPayClickListener
import com.melviza.booster.R
import com.melviza.booster.model.log.subsBuyClickLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.google.android.material.textfield.g_2
import dialog.TrackedBottomSheetDialog

class ToggleClickListener(
    val mode: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val textInputLayout = target as g_2
                // A null selection end means the field f is null, and then nothing happens, not
                // even q().
                val editIndex = textInputLayout.f?.selectionEnd
                if (editIndex != null) {
                    // Each click flips between masked and plain text.
                    if (textInputLayout.f?.transformationMethod is PasswordTransformationMethod) {
                        textInputLayout.f?.transformationMethod = null
                    } else {
                        textInputLayout.f?.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    // The cursor end read before the switch is put back, but -1, which means no
                    // selection, is skipped.
                    if (editIndex >= 0) {
                        textInputLayout.f?.setSelection(editIndex)
                    }
                    textInputLayout.q()
                }
            }
            else -> {
                val activity = target as Subscription2Activity
                subsBuyClickLog(activity.pageFrom, activity.selectedProductId, activity.subscriptionPage)
                if (activity.useExternalPayment) {
                    val dialog = TrackedBottomSheetDialog(activity, false)
                    val view = activity.layoutInflater.inflate(R.layout.dialog_external_payment_chooser, null, false)
                    // Every required child must exist; otherwise report the first missing id
                    var missingId = R.id.dep_close
                    val close = ViewBindings.findChildViewById(view, R.id.dep_close) as AppCompatImageView?
                    if (close != null) {
                        // Before each lookup, missingId is moved to the id about to be checked, so
                        // on failure it names the first child not found. For example, if
                        // dep_item_tbank is absent, the chain stops there with missingId set to
                        // dep_item_tbank.
                        missingId = R.id.dep_item_mnp
                        val mnp = ViewBindings.findChildViewById(view, R.id.dep_item_mnp) as ConstraintLayout?
                        if (mnp != null) {
                            missingId = R.id.dep_item_tbank
                            val tBank = ViewBindings.findChildViewById(view, R.id.dep_item_tbank) as ConstraintLayout?
                            if (tBank != null) {
                                missingId = R.id.dep_mnp_logo
                                // The logos and the title are only checked for presence and are
                                // not used afterwards.
                                if ((ViewBindings.findChildViewById(view, R.id.dep_mnp_logo) as AppCompatImageView?) != null) {
                                    missingId = R.id.dep_tbank_logo
                                    if ((ViewBindings.findChildViewById(view, R.id.dep_tbank_logo) as AppCompatImageView?) != null) {
                                        missingId = R.id.dep_title
                                        if ((ViewBindings.findChildViewById(view, R.id.dep_title) as AppCompatTextView?) != null) {
                                            // The root is cast to ConstraintLayout, so a root of
                                            // another type throws here even when every child is
                                            // present.
                                            val layout = view as ConstraintLayout

                                            tBank.setOnClickListener(TinkoffPayClickListener(activity, dialog))
                                            mnp.setOnClickListener(PopupClickListener(1, activity, dialog))
                                            close.setOnClickListener(ChooserCloseClickListener(activity, dialog))

                                            dialog.setContentView(layout)
                                            dialog.setOnShowListener(SubscriptionPayChooserShowListener(activity))
                                            dialog.show()
                                            // Returning here is what skips the throw below, and
                                            // falling out of any nested check reaches it.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                } else {
                    // Without external payment no dialog is built and none of the view lookups
                    // run.
                    activity.startPurchase()
                }
            }
        }
    }
}
