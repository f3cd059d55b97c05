/*
 * LRU cache whose entries are weighed by sizeOf, so maxSize is a budget in kilobytes of bitmap
 * memory plus one unit for each non-bitmap drawable.
 */
package app.boost.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import android.util.LruCache;

final public class BitmapCacheSizer extends LruCache<Object, Object> {
    public BitmapCacheSizer(int maxSize) {
        super(maxSize);
    }

    // Size in kilobytes for bitmaps, 1 for any other drawable
    @Override
    protected final int sizeOf(@NonNull Object key, @NonNull Object value) {
        // Values must be Drawables; any other type throws ClassCastException.
        Drawable drawable = (Drawable) value;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Integer division rounds down: a 1,500-byte bitmap counts as 1 and one under 1,024
            // bytes counts as 0.
            return bitmap != null ? bitmap.getByteCount() / 1024 : 0;
        } else {
            return 1;
        }
    }
}
