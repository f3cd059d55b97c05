/*
 * Wraps an already inflated loading view and finds its text view; bind only wraps and inflates
 * nothing.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melviza.booster.R;

/**
 * Views of layout_loading.xml, the spinner with its text that the offer pages include.
 */
public final class LoadingBinding implements ViewBinding {
    public final View root;
    public final TextView loadingText;

    private LoadingBinding(View root) {
        this.root = root;
        // If root is not a ViewGroup, or has no loading_text child, loadingText is null.
        loadingText = ViewBindings.findChildViewById(root, R.id.loading_text);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static LoadingBinding bind(View root) {
        return new LoadingBinding(root);
    }
}
