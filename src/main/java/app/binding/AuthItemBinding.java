package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.model.BoostAuthItemText;

/**
 * Keeps a button and a text view together with a BoostAuthItemText value. The constructor takes
 * the button, then the text view, then the item text.
 */
public final class AuthItemBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final BoostAuthItemText itemText;

    @NonNull
    public final AppCompatTextView textView;

    public AuthItemBinding(@NonNull AppCompatButton button, @NonNull AppCompatTextView textView, @NonNull BoostAuthItemText itemText) {
        this.button = button;
        this.textView = textView;
        this.itemText = itemText;
    }
}
