package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds left and right image views and a title. Constructor arguments follow the field order.
 */
public final class ImagePairBinding {

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final AppCompatTextView title;

    public ImagePairBinding(@NonNull AppCompatImageView ivLeft,
                             @NonNull AppCompatImageView ivRight,
                             @NonNull AppCompatTextView title) {
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.title = title;
    }
}
