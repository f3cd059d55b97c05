/*
 * Binds three text views found by id under a given root. bind passes them to the constructor in A,
 * B, C order and does not keep the root.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import com.melviza.booster.R;

public final class TextTripleBinding {
    @NonNull
    public final AppCompatTextView textA;

    @NonNull
    public final AppCompatTextView textB;

    @NonNull
    public final AppCompatTextView textC;

    public TextTripleBinding(@NonNull AppCompatTextView textA,
                               @NonNull AppCompatTextView textB,
                               @NonNull AppCompatTextView textC) {
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static TextTripleBinding bind(@NonNull View root) {
        // Ids text_a, text_b and text_c map in order to textA, textB and textC.
        AppCompatTextView textA = RequiredViews.find(root, R.id.text_a);
        AppCompatTextView textB = RequiredViews.find(root, R.id.text_b);
        AppCompatTextView textC = RequiredViews.find(root, R.id.text_c);
        return new TextTripleBinding(textA, textB, textC);
    }
}
