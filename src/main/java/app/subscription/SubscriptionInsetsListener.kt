/*
 * Moves the subscription page's title bar below the system bars by setting its top margin from the
 * incoming insets, and returns the insets unchanged.
 */
package app.subscription

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import com.melviza.booster.ui.activity.Subscription2Activity

class SubscriptionInsetsListener (val host :Subscription2Activity) : View.OnApplyWindowInsetsListener {

        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            val params = host.binding.titleBar.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                // API 30 and up read the system bar insets; older versions use
                // systemWindowInsetTop.
                params.topMargin = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    insets.getInsets(WindowInsets.Type.systemBars()).top
                }
                else {
                    insets.systemWindowInsetTop
                }
                // Setting layoutParams again makes the new margin take effect.
                host.binding.titleBar.layoutParams = params
            }
            return insets
        }
    }
