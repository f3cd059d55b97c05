/*
 * Inflates the web view screen layout and checks that its required child views exist before
 * building the binding. inflate looks up each child in a fixed order inside a labeled block. The
 * first lookup that returns null records its id and breaks out. The code after the block then
 * turns that id into a resource name and throws. A binding is returned only when every lookup
 * succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.melviza.booster.R;
import com.melviza.booster.ui.widget.ProgressView;

import androidx.viewbinding.ViewBindings;

public final class WebviewBinding {
    @NonNull
    public final RelativeLayout rootView;
    
    @NonNull
    public final ImageView moreEntrance;
    
    @NonNull
    public final ProgressView progressView;
    
    @NonNull
    public final TextView titleText;
    
    @NonNull
    public final Toolbar toolbar;
    
    public WebviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView moreEntrance,
            @NonNull ProgressView progressView,
            @NonNull TextView titleText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.moreEntrance = moreEntrance;
        this.progressView = progressView;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must place getRoot() in a view
        // hierarchy itself.
        View root = inflater.inflate(R.layout.activity_webview, null, false);
        int id;
        missingId: {
            // findChildViewById searches the root's children, not the root itself. The cast
            // requires the view with this id to be an ImageView.
            ImageView more = (ImageView) ViewBindings.findChildViewById(root, R.id.more);
            if (more == null) {
                id = R.id.more;
                // Breaking here skips the later lookups. For example, if more and progress are
                // both absent, only more is named in the exception.
                break missingId;
            }

            ProgressView progress = (ProgressView) ViewBindings.findChildViewById(root, R.id.progress);
            if (progress == null) {
                id = R.id.progress;
                break missingId;
            }

            TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
            if (title == null) {
                id = R.id.title;
                break missingId;
            }

            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            // The fragment container is checked like the other views, so a layout without it also
            // fails.
            FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(root, R.id.webview_fragment_container);
            if (fragmentContainer == null) {
                id = R.id.webview_fragment_container;
                break missingId;
            }

            // The cast requires the inflated root to be a RelativeLayout.
            return new WebviewBinding((RelativeLayout)root, more, progress, title, toolbar);
        }

        // getResourceName turns the numeric id into its full resource name, so the exception
        // message names the id rather than showing a number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
