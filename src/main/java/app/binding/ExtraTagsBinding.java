package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.ui.widget.BoostItemExtraTagsLayout;

/**
 * Holds an extra-tags layout, an arrow text view, a RelativeLayout and a divider. The divider is
 * typed as plain View, so any view fits.
 */
public final class ExtraTagsBinding {
    @NonNull
    public final BoostItemExtraTagsLayout extraTags;

    @NonNull
    public final AppCompatTextView arrow;

    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final View divider;

    public ExtraTagsBinding(@NonNull BoostItemExtraTagsLayout extraTags,
                             @NonNull AppCompatTextView arrow,
                             @NonNull RelativeLayout layout,
                             @NonNull View divider) {
        this.extraTags = extraTags;
        this.arrow = arrow;
        this.layout = layout;
        this.divider = divider;
    }
}
