/*
 * Glide bitmap target that shows the loaded icon in the wrapped view and also in the activity's
 * and panel fragment's subscript icons. When the current game is free, both icons also get a
 * corner badge.
 */
package app.subscription

import android.graphics.Bitmap
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.melviza.booster.R
import com.melviza.booster.ui.activity.BoostDetailActivity2
import com.google.android.material.imageview.ShapeableImageView

class BoostDetailImageTarget(val activity: BoostDetailActivity2,iconView: ShapeableImageView) : BitmapImageViewTarget(iconView) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        activity.binding.subscriptIcon.display(resource)
        activity.panelFragment.binding.subscriptIcon.display(resource)
        // Falls back to the limited-free tag when the game gives no free icon of its own.
        if (activity.viewModel.currentGame?.isFree() == true) {
            activity.binding.subscriptIcon.setCornerBadge(activity.viewModel.currentGame?.getFreeIcon() ?: R.drawable.tag_free_limited)
            activity.panelFragment.binding.subscriptIcon.setCornerBadge(activity.viewModel.currentGame?.getFreeIcon() ?: R.drawable.tag_free_limited)
        }
    }
}
