/*
 * Binds a layout whose root is a ConstraintLayout holding an inner content ConstraintLayout, an
 * icon and a label. bind finds the three children by id under the root and passes the root itself
 * as the first constructor argument. The root is kept privately and reached through getRoot.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import com.melviza.booster.R;

public final class ConstraintImageTextBinding2 {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout content;
    
    @NonNull
    public final AppCompatImageView icon;
    
    @NonNull
    public final AppCompatTextView label;
    
    public ConstraintImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView label) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.label = label;
    }

    /**
     * rootView is private, so this is the one way callers reach the root view.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ConstraintImageTextBinding2 bind(@NonNull View root) {
        ConstraintLayout content = RequiredViews.find(root, R.id.content);
        AppCompatImageView icon = RequiredViews.find(root, R.id.icon);
        AppCompatTextView label = RequiredViews.find(root, R.id.label);
        // The cast requires the view passed to bind to be a ConstraintLayout. Any other root type
        // throws ClassCastException here, after the three lookups.
        return new ConstraintImageTextBinding2((ConstraintLayout) root, content, icon, label);
    }
}
