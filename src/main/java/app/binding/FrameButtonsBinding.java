package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Exposes only the frame of a ConstraintLayout layout that also holds two buttons.
 */
public final class FrameButtonsBinding {
    @NonNull
    public final FrameLayout frame;

    public FrameButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
                                @NonNull AppCompatButton btnA, @NonNull AppCompatButton btnB) {
        this.frame = frame;
    }
}
