/*
 * Holds a LinearLayout container and one text view, both passed to the constructor and kept in
 * final fields. It has no lookup method.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class LinearTextBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppCompatTextView textView;

    public LinearTextBinding(@NonNull LinearLayout container, @NonNull AppCompatTextView textView) {
        this.container = container;
        this.textView = textView;
    }
}
