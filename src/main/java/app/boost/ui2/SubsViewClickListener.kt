/*
 * A click listener that starts a purchase restore for the given activity and subscription view
 * model through ViewClickListener's onViewClick.
 */
package app.boost.ui2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.subscription2.Subscription2ViewModel
import listener.ViewClickListener

class SubsViewClickListener(private val activity: AppCompatActivity, private val viewModel: Subscription2ViewModel) : ViewClickListener() {

    override fun onViewClick(v: View) {
        SubsBillingFlow.restorePurchases(activity, viewModel)
    }
}
