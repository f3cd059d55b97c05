package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds a LinearLayout root and one AppCompatTextView, both non-null.
 */
public final class LinearTextBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView tv;

    public LinearTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tv) {
        this.rootView = rootView;
        this.tv = tv;
    }
}
