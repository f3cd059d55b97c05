package subs

import android.view.View
import com.melviza.booster.ui.activity.Subscription2Activity
import listener.ViewClickListener

/**
 * OK on the annual offer's "no access" dialog: with no products to buy, it closes the page.
 */
class AnnualOfferErrorOkListener(private val activity: Subscription2Activity) : ViewClickListener() {
    override fun onViewClick(view: View) {
        activity.closePage()
    }
}
