package app.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables through AppCompat, so vector drawables work on every API level.
 */
public final class DrawableHelper {

    public static Drawable getDrawable(@NonNull Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
