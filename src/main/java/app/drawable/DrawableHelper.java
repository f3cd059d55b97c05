package app.drawable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.z_2;

/**
 * The lint suppression is needed because the lookup goes through a restricted AppCompat class.
 */
@SuppressLint("RestrictedAPI")
public final class DrawableHelper {

    public static Drawable getDrawable(@NonNull Context context, int resId) {
        return z_2.d().f(context, resId);
    }
}
