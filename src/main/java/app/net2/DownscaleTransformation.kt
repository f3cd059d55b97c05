/*
 * Glide bitmap transformation that treats half of the source's pixel size as dp, converts that
 * back to pixels and rescales to it. All instances are equal under equals, share one constant hash
 * and write the same ID bytes into the disk cache key, so Glide treats any two of them as the same
 * transformation for caching.
 */
package app.net2

import android.graphics.Bitmap
import app.system.AppContextHolder
import app.system.DensityUtils
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class DownscaleTransformation : BitmapTransformation() {
    // Treats half the source pixel size as dp; keeps the source when that reaches the screen width
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For a 400-pixel-wide source this asks dpToPx for 200 dp; the number of pixels returned
        // depends on the display density.
        val width = DensityUtils.dpToPx(
            AppContextHolder.getContext(),
            toTransform.width * .5f
        )

        val height = DensityUtils.dpToPx(
            AppContextHolder.getContext(),
            toTransform.height * .5f
        )

        // Only the width is checked; the height never decides whether the source is kept.
        if (width >= AppContextHolder.getContext().resources.displayMetrics.widthPixels) {
            toTransform.setHasAlpha(true)
            return toTransform
        }

        val bitmap = Bitmap.createScaledBitmap(toTransform, width, height, true)

        bitmap.setHasAlpha(true)

        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is DownscaleTransformation
    }

    override fun hashCode(): Int {
        return 985278890
    }

    companion object {
        val ID = "com.melviza.booster.model.PxReadjustingDp"
        val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
