package app.subscription

import android.view.View
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.google.android.material.imageview.ShapeableImageView

class RevealTransitionEndListener(val activity: BoostDetailActivity2,val icon: ShapeableImageView): I0.p_2() {

    /**
     * When the transition ends, the moving icon is hidden and the panel's copy is shown in its
     * place.
     */
    override fun e(transition: I0.m_2) {
        icon.visibility = View.INVISIBLE
        activity.boostPanelFragment.binding.subscriptIcon.visibility = View.VISIBLE
    }

}
