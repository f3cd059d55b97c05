package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.ui.widget.BoostItemExtraTagsLayout;
import com.melviza.booster.R;

/**
 * Holds an extra-tags container, an textView text view, a RelativeLayout and a divider. The divider is
 * typed as plain View, so any view fits.
 */
public final class ExtraTagsBinding {
    @NonNull
    public final BoostItemExtraTagsLayout tagsLayout;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final View divider;

    public ExtraTagsBinding(@NonNull BoostItemExtraTagsLayout tagsLayout,
                             @NonNull AppCompatTextView textView,
                             @NonNull RelativeLayout container,
                             @NonNull View divider) {
        this.tagsLayout = tagsLayout;
        this.textView = textView;
        this.container = container;
        this.divider = divider;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ExtraTagsBinding bind(@NonNull View root) {
        BoostItemExtraTagsLayout tagsLayout = RequiredViews.find(root, R.id.tags_layout);
        AppCompatTextView textView = RequiredViews.find(root, R.id.text_view);
        RelativeLayout container = RequiredViews.find(root, R.id.container);
        View divider = RequiredViews.find(root, R.id.divider);
        return new ExtraTagsBinding(tagsLayout, textView, container, divider);
    }
}
