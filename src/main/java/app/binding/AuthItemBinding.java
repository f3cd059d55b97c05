/*
 * Gives typed access to a button, a text view and a BoostAuthItemText view from one inflated
 * layout. bind looks each view up under the given root by id and passes them to the constructor.
 * There is no inflate method, so callers inflate the layout first.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.model.BoostAuthItemText;
import android.view.View;
import com.melviza.booster.R;

public final class AuthItemBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final BoostAuthItemText itemText;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * The argument order (button, text view, item text) differs from the field order. The three
     * types differ, so a swapped call fails to compile.
     */
    public AuthItemBinding(@NonNull AppCompatButton button, @NonNull AppCompatTextView textView, @NonNull BoostAuthItemText itemText) {
        this.button = button;
        this.textView = textView;
        this.itemText = itemText;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static AuthItemBinding bind(@NonNull View root) {
        AppCompatButton button = RequiredViews.find(root, R.id.button);
        AppCompatTextView textView = RequiredViews.find(root, R.id.text_view);
        BoostAuthItemText itemText = RequiredViews.find(root, R.id.item_text);
        return new AuthItemBinding(button, textView, itemText);
    }
}
