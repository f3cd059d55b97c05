package com.melviza.booster.vpn

import H1.h_2

import I1.c_2

import android.graphics.Bitmap

import app.boost.ui2.ImageLoader.ActivityImageLoaderScope

/**
 * Forwards each loaded bitmap to the callback. The transition argument is ignored.
 */
class BitmapTargetAdapter(val bitmapCallback: ActivityImageLoaderScope) : h_2<Bitmap>() {
    override fun d(resource: Bitmap, transition: c_2<in Bitmap>?) {
        bitmapCallback.onBitmapLoaded(resource)
    }
}
