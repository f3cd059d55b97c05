/*
 * Forwards a bitmap that Glide has finished loading to an IconCallback and ignores the transition;
 * a failed or cleared load calls nothing on the callback.
 */
package com.melviza.booster.vpn

import com.bumptech.glide.request.target.SimpleTarget

import com.bumptech.glide.request.transition.Transition

import android.graphics.Bitmap


class BitmapTargetAdapter(val bitmapCallback: GbVpnService3.IconCallback) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        bitmapCallback.onBitmapReady(resource)
    }
}
