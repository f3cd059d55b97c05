/*
 * Holds an image view and a text view. The constructor stores its text argument in both text and
 * hoursText, so the two fields refer to one view.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTextPairBinding {
    @NonNull
    public final AppCompatTextView hoursText;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView text;

    public ImageTextPairBinding(@NonNull AppCompatImageView image, @NonNull AppCompatTextView text) {
        this.image = image;
        this.text = text;
        this.hoursText = text;
    }
}
