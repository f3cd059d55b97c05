/*
 * Handles clicks by mode: clearing a text field, opening the subscription statement page, or
 * dismissing the server dialog.
 */
package app.ui.action

import android.view.View
import api.PayUrls
import com.melviza.booster.model.log.subsVipPageClickLog
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.activity.WebViewActivity
import com.google.android.material.textfield.c_2
import dialog.SelectServerDialog

class ClickActionListener(
    val mode: Int,
    val target: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val textInputLayout = target as c_2
                val editText = textInputLayout.i
                // With no field, nothing is cleared and q() is not called.
                if (editText != null) {
                    editText.text?.clear()
                    textInputLayout.q()
                }
            }

            1 -> {
                val activity = target as Subscription2Activity
                // The log call comes before the launch, so the click is recorded even if opening
                // the page throws.
                subsVipPageClickLog(activity.pageFrom, 2, activity.subscriptionPage)
                WebViewActivity.launch(activity, PayUrls.subscriptionStatementUrl())
            }

            else -> {
                (target as SelectServerDialog).dismiss()
            }
        }
    }
}
