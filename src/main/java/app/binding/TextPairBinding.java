/*
 * Holds two AppCompatTextView references, countdownText and promotionText. Both have one type, so
 * the constructor's argument order alone decides which is which.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TextPairBinding {
    @NonNull
    public final AppCompatTextView countdownText;
    @NonNull
    public final AppCompatTextView promotionText;

    public TextPairBinding(@NonNull AppCompatTextView countdownText, @NonNull AppCompatTextView promotionText) {
        this.countdownText = countdownText;
        this.promotionText = promotionText;
    }
}
