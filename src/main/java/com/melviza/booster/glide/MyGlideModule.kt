/*
 * Sets up the app-wide Glide loader so every request prefers RGB_565 for bitmaps and GIF frames.
 * The bitmap pool is sized from the device memory calculation, or pooling is turned off when that
 * size is zero.
 */
package com.melviza.booster.glide

import android.content.Context

import androidx.annotation.Keep

import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@Keep
class MyGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // RGB_565 uses half the memory per pixel of ARGB_8888 but has no alpha and less color
        // depth. It is only a preference.
        val requestOptions = RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
        builder
                .setDefaultRequestOptions(requestOptions)
                .setBitmapPool(
                        // Fall back to a non-pooling adapter when the calculated pool size is empty
                        MemorySizeCalculator.Builder(context).build().bitmapPoolSize.toLong().takeIf {
                            // A positive size, such as 8388608 bytes, becomes the LRU pool's byte
                            // limit. A size of 0 makes takeIf return null, so the elvis falls
                            // through to the adapter.
                            it > 0L
                        }?.let {
                            LruBitmapPool(it)
                        } ?: BitmapPoolAdapter()
                )
    }
}
