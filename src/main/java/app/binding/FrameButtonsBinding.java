/*
 * Inflates and binds the log export overlay layout: a ConstraintLayout holding a header frame and
 * two step buttons. Both inflate methods go through the three-argument one, which inflates the
 * layout and then calls bind. Every path therefore ends in the same id lookups.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

/**
 * Exposes the root, the exportLogHeader and the two step buttons of the log export overlay.
 */
public final class FrameButtonsBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatButton exportLogStepEmail;
    @NonNull
    public final AppCompatButton exportLogStepDownload;
    @NonNull
    public final FrameLayout exportLogHeader;

    /**
     * btnA is stored as exportLogStepDownload and btnB as exportLogStepEmail. Both are
     * AppCompatButton, so passing them in the other order compiles and swaps the fields. bind
     * passes the download button first, matching this order.
     */
    public FrameButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout exportLogHeader,
                                @NonNull AppCompatButton btnA, @NonNull AppCompatButton btnB) {
        this.exportLogHeader = exportLogHeader;
        this.exportLogStepDownload = btnA;
        this.exportLogStepEmail = btnB;
        this.root = rootView;
    }

    @NonNull
    public static FrameButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached, so the caller must add the root
        // to a view hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, so it uses parent only to build layout params.
        // The view is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_log_export_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static FrameButtonsBinding bind(@NonNull View root) {
        FrameLayout exportLogHeader = RequiredViews.find(root, R.id.export_log_header);
        AppCompatButton exportLogStepDownload = RequiredViews.find(root, R.id.export_log_step_download);
        AppCompatButton exportLogStepEmail = RequiredViews.find(root, R.id.export_log_step_email);
        // The cast requires the inflated or given root to be a ConstraintLayout.
        return new FrameButtonsBinding((ConstraintLayout) root, exportLogHeader, exportLogStepDownload, exportLogStepEmail);
    }
}
