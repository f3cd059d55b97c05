package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views a binding needs in its inflated layout, by their ids.
 */
final class RequiredViews {

    private RequiredViews() {
    }

    /**
     * Returns the view with the id among root's descendants; throws, naming the id, when the
     * layout lacks it.
     */
    @NonNull
    static <T extends View> T find(@NonNull View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
