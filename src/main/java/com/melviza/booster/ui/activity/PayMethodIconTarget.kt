package com.melviza.booster.ui.activity

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a pay method's icon at the start of the row's name text. A failed or cleared load leaves
 * the name without an icon.
 */
class PayMethodIconTarget(nameView: TextView) : CustomViewTarget<TextView, Drawable>(nameView) {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }
}
