/*
 * Pads the app bar's top by the system window top inset plus 48 dp, and passes the insets on
 * unconsumed.
 */
package app.boost.ui

import android.view.View
import android.view.WindowInsets
import com.melviza.booster.ui.fragment.GamePageFragment
import app.system.DensityUtils

class GamePageInsetsListener(val f: GamePageFragment) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        f.binding.appbar.setPaddingRelative(0, insets.systemWindowInsetTop + DensityUtils.dpToPx(v.context, 48f), 0, 0)
        return insets
    }
}
