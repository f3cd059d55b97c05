/*
 * An ImageSpan that keeps its drawable behind a WeakReference. It calls getDrawable again only
 * when nothing is cached or the cached drawable has been collected.
 */
package app.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public final class CachedDrawableSpan extends ImageSpan {
  public WeakReference<Drawable> cachedDrawable;
  
  protected CachedDrawableSpan() {
    super((Bitmap) null);
  }

  @Override
  public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    Drawable drawable = null;
        if (this.cachedDrawable != null) {
            drawable = this.cachedDrawable.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            // A weak reference lets the drawable be garbage-collected while it is unused; a fresh
            // drawable is cached after each reload.
            this.cachedDrawable = new WeakReference<Drawable>(drawable);
        }

        int height = drawable.getIntrinsicHeight();
        int width = drawable.getIntrinsicWidth();
        // Always ends in a NullPointerException.
        throw null;
  }


}
