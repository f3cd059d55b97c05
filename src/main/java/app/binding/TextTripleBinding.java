package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds three AppCompatTextView fields. They share one type, so only argument order tells them
 * apart.
 */
public final class TextTripleBinding {
    @NonNull
    public final AppCompatTextView tvA;

    @NonNull
    public final AppCompatTextView tvB;

    @NonNull
    public final AppCompatTextView tvC;

    public TextTripleBinding(@NonNull AppCompatTextView tvA,
                               @NonNull AppCompatTextView tvB,
                               @NonNull AppCompatTextView tvC) {
        this.tvA = tvA;
        this.tvB = tvB;
        this.tvC = tvC;
    }
}
