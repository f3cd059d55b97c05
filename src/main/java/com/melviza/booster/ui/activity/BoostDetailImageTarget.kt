/*
 * A Glide bitmap target for the boost detail screen. When the bitmap loads, it is shown both in
 * the activity's subscript icon and in the panel fragment's copy of that icon, and for a free game
 * both icons also get a corner badge.
 */
package com.melviza.booster.ui.activity

import android.graphics.Bitmap
import com.melviza.booster.R
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import android.widget.ImageView

class BoostDetailImageTarget(val activity: BoostDetailActivity2, view: ImageView): BitmapImageViewTarget(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)

        activity.binding.subscriptIcon.display(resource)
        activity.panelFragment.binding.subscriptIcon.display(resource)
        if (activity.viewModel.currentGame?.isFree() == true) {
            // The badge is set only after the bitmap is displayed; a game with no free icon falls
            // back to boost_panel_height.
            activity.binding.subscriptIcon.setCornerBadge(activity.viewModel.currentGame?.getFreeIcon()?: R.drawable.boost_panel_height)
            activity.panelFragment.binding.subscriptIcon.setCornerBadge(activity.viewModel.currentGame?.getFreeIcon() ?: R.drawable.boost_panel_height)
        }
    }
}
