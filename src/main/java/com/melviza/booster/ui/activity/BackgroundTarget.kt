/*
 * Glide target that puts a loaded drawable into a view's background instead of an image source,
 * and falls back to a bundled drawable when the load fails.
 */
package com.melviza.booster.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.melviza.booster.R

internal class BackgroundTarget(view: View) : CustomViewTarget<View, Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    override fun onResourceCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load still leaves the view with a background.
        view.setBackgroundResource(R.drawable.bg_vip_page_top)
    }
}
