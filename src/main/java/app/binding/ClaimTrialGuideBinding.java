/*
 * Gives the free-trial gift page typed access to its views. bind finds each one under the given
 * root by id and hands them to the constructor, which stores them. The caller inflates the layout
 * and passes its root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.R;

/**
 * Views of the free-trial gift page (activity_claim_trial_guide): its navigation bar with the
 * close control, the title and the claim button.
 */
public final class ClaimTrialGuideBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout flNavbar;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final AppCompatButton btnClaimTrial;

    /**
     * Parameters come in alphabetical order, which differs from the field order above, so direct
     * callers must follow this list rather than the fields.
     */
    public ClaimTrialGuideBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btnClaimTrial,
            @NonNull ImageView btnClose, @NonNull FrameLayout flNavbar, @NonNull AppCompatTextView tvTitle) {
        this.root = root;
        this.btnClaimTrial = btnClaimTrial;
        this.btnClose = btnClose;
        this.flNavbar = flNavbar;
        this.tvTitle = tvTitle;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ClaimTrialGuideBinding bind(@NonNull View root) {
        AppCompatButton btnClaimTrial = RequiredViews.find(root, R.id.btn_claim_trial);
        ImageView btnClose = RequiredViews.find(root, R.id.btn_close);
        FrameLayout flNavbar = RequiredViews.find(root, R.id.fl_navbar);
        AppCompatTextView tvTitle = RequiredViews.find(root, R.id.tv_title);
        // The root must be a ConstraintLayout; any other view makes this cast throw
        // ClassCastException.
        return new ClaimTrialGuideBinding((ConstraintLayout) root, btnClaimTrial, btnClose, flNavbar, tvTitle);
    }
}
