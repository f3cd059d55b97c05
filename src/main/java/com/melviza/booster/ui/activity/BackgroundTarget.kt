package com.melviza.booster.ui.activity

import android.graphics.drawable.Drawable
import android.view.View
import app.image.BaseViewTarget
import app.image.CacheResult
import com.melviza.booster.R

/**
 * Shows the loaded drawable as the view's background rather than its content.
 */
internal class BackgroundTarget(view: View) : BaseViewTarget<Drawable>(view) {
    override fun onResourceReady(resource: Drawable, transition: CacheResult?) {
        view.background = resource
    }

    /**
     * Clearing leaves the current background in place and ignores the placeholder.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun showFallbackBackground() {
        view.setBackgroundResource(R.drawable.bg_vip_page_top)
    }
}
