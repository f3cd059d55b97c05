package subs

import android.view.View
import com.melviza.booster.ui.activity.Subscription2Activity

/**
 * The standard page's load result (the view model's errorCode): 0 while plans load and after they
 * came, any other code a failed load (1006: no products), which shows the retry layout over the
 * page. Retry loads again, and the reset to 0 hides it.
 */
class LoadResultObserver(private val activity: Subscription2Activity) : (Int?) -> Unit {
    override fun invoke(code: Int?) {
        activity.binding.layoutFailed.root.visibility = if (code == null || code == 0) View.GONE else View.VISIBLE
    }
}
