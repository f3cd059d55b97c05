package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Holds left and right image views and a textView. Constructor arguments follow the field order.
 */
public final class ImagePairBinding {

    @NonNull
    public final AppCompatImageView firstImage;

    @NonNull
    public final AppCompatImageView secondImage;

    @NonNull
    public final AppCompatTextView textView;

    public ImagePairBinding(@NonNull AppCompatImageView firstImage,
                             @NonNull AppCompatImageView secondImage,
                             @NonNull AppCompatTextView textView) {
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.textView = textView;
    }
}
