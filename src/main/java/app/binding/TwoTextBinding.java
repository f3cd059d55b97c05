package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Holds two text views, each set once in the constructor.
 */
public final class TwoTextBinding {
    @NonNull
    public final TextView tvA;

    @NonNull
    public final TextView tvB;

    public TwoTextBinding(@NonNull TextView tvA, @NonNull TextView tvB) {
        this.tvA = tvA;
        this.tvB = tvB;
    }
}
