/*
 * Transition listener that, when the icon's container transform ends, hides the source icon and
 * shows the panel fragment's subscript icon.
 */
package app.subscription

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import android.view.View
import com.melviza.booster.ui.activity.BoostDetailActivity2
import android.widget.ImageView

class RevealTransitionEndListener(val activity: BoostDetailActivity2,val icon: ImageView): TransitionListenerAdapter() {

    override fun onTransitionEnd(transition: Transition) {
        icon.visibility = View.INVISIBLE
        activity.panelFragment.binding.subscriptIcon.visibility = View.VISIBLE
    }

}
