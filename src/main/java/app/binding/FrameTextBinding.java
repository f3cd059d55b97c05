package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding for a FrameLayout containing a single AppCompatTextView.
 */
public final class FrameTextBinding {
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Wraps a text view found elsewhere; nothing is looked up here, so callers must pass the right
     * child.
     */
    public FrameTextBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView textInfoText1) {
        this.textView = textInfoText1;
    }
}
