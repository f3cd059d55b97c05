package com.melviza.booster.vpn

import android.graphics.Bitmap
import imagetarget.ImageTarget
import imagetransition.BoostProcessCallback
import app.support.ImageLoader.BitmapListener

/**
 * A simple image loading target, whose resource will be bitmap object and
 * will be notified by the given [BitmapListener].
 */
class NotificationIconTarget(
    val listener: BitmapListener
) : ImageTarget<Any>() {

    override fun onResourceReady(resource: Any, transition: BoostProcessCallback?) {
        // A resource that is not a Bitmap throws ClassCastException here.
        val bitmap = resource as Bitmap
        listener.onBitmap(bitmap)
    }

}
