/*
 * Exposes a button and an image view from a layout rooted in a ConstraintLayout. It has no bind or
 * inflate method of its own.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonImageBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * btn goes to button, and ivLeft, the first image argument, goes to imageView. ivLeft and
     * ivRight share a type, so swapping them still compiles.
     */
    public ButtonImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btn,
                               @NonNull AppCompatImageView ivLeft,
                               @NonNull AppCompatImageView ivRight,
                               @NonNull AppCompatTextView title) {
        this.button = btn;
        this.imageView = ivLeft;
    }
}
