/*
 * A Paint that can carry a Porter-Duff transfer mode, clamps alpha to 0–255 and ignores text
 * locales.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public final class XfermodePaint extends Paint {
    public XfermodePaint(PorterDuff.Mode mode) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        super(1);
        super.setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int a) {
        // Clamped first, so 300 becomes 255 and -5 becomes 0 before the value is shifted.
        a = Math.max(0, Math.min(255, a));
        if (Build.VERSION.SDK_INT < 30) {
            // Older platforms: write the alpha into the color's top byte
            setColor((a << 24) | (getColor() & ~0xFF000000));
        } else {
            super.setAlpha(a);
        }
    }

    // Text locales are ignored.
    @Override
    public final void setTextLocales(@NonNull LocaleList localeList) {
    }

    /**
     * Leaves the transfer mode unset.
     */
    public XfermodePaint() {
    }

    public XfermodePaint(int flags) {
        super(flags);
    }
}
