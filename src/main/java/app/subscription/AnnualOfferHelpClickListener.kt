/*
 * Opens the subscription statement page in a web view when the help button is tapped, then records
 * the click through the page as button type 3.
 */
package app.subscription

import android.view.View
import api.PayUrls
import com.melviza.booster.ui.activity.Subscription2Activity
import com.melviza.booster.ui.activity.WebViewActivity
import listener.ViewClickListener

class AnnualOfferHelpClickListener(
    val activity: Subscription2Activity,
    val page: AnnualOfferPage,
) : ViewClickListener() {
    override fun onViewClick(v: View) {
        val url = PayUrls.subscriptionStatementUrl()
        WebViewActivity.launch(activity, url)
        page.logButtonClick(3)
    }
}
