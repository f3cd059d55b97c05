/*
 * Glide transformation that marks the incoming bitmap as having alpha and returns that same bitmap
 * without resizing it.
 */
package com.melviza.booster.model

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class HasAlpha : BitmapTransformation() {
	public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
		toTransform.setHasAlpha(true)
		return toTransform
	}

	/**
	 * All instances are interchangeable. Equality checks only the type, and both the hash and the
	 * disk-cache key come from the fixed ID, so Glide caches every result under one key.
	 */
	override fun equals(o: Any?): Boolean {
		return o is HasAlpha
	}

	override fun hashCode(): Int {
		return ID.hashCode()
	}

	override fun updateDiskCacheKey(messageDigest: MessageDigest) {
		messageDigest.update(ID_BYTES)
	}

	companion object {
		private const val ID = "com.melviza.booster.model.HasAlpha"
		private val ID_BYTES = ID.toByteArray(Key.CHARSET)
	}
}
