/*
 * Forwards each loaded resource, cast to Bitmap, to the listener once the target reports it ready.
 */
package com.melviza.booster.vpn

import android.graphics.Bitmap
import app.boost.support.ImageLoader
import target.ResourceTarget
import transition.ResourceTransition

class BitmapCallbackTarget(val listener: ImageLoader.BitmapListener) : ResourceTarget() {
    override fun onResourceReady(resource: Any, transition: ResourceTransition<in Any>?) {
        // A non-Bitmap resource makes this cast throw ClassCastException.
        val bitmap = resource as Bitmap
        listener.onBitmap(bitmap)
    }
}
