/*
 * Holds a BoostAuthItemText view and two text views, all set once by the constructor. There is no
 * bind method, so callers find the views themselves.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.model.BoostAuthItemText;

public final class BoostAuthItemBinding {
    @NonNull
    public final BoostAuthItemText itemText;

    @NonNull
    public final AppCompatTextView tvA;

    @NonNull
    public final AppCompatTextView tvB;

    /**
     * tvA and tvB share a type, so only their position decides which field each one fills.
     */
    public BoostAuthItemBinding(@NonNull BoostAuthItemText itemText,
                                 @NonNull AppCompatTextView tvA,
                                 @NonNull AppCompatTextView tvB) {
        this.itemText = itemText;
        this.tvA = tvA;
        this.tvB = tvB;
    }
}
