/*
 * Binds the reward video progress layout: three text views, six progress label views and three
 * containers for dots, labels and lines. bind looks up all twelve views under the root by id. It
 * passes them to the constructor in its own order: texts, then labels, then containers. The root
 * itself is not kept.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.ui.widget.RewardVideoProgressLabelView;
import com.google.android.flexbox.FlexboxLayout;
import android.view.View;
import com.melviza.booster.R;

/**
 * Holds three text views, six progress labels and three containers (flexbox, rvProgressLabelRoot, rvProgressLineRoot).
 */
public final class RewardVideoBinding {
    /**
     * Holds the view found under rv_progress_dot_root, which arrives as the flexbox constructor
     * argument.
     */
    @NonNull
    public final FlexboxLayout rvProgressDotRoot;

    /**
     * Found under rv_progress_label_root and passed in as frameLayout.
     */
    @NonNull
    public final FrameLayout rvProgressLabelRoot;

    /**
     * Found under rv_progress_line_root and passed in as linearLayout.
     */
    @NonNull
    public final LinearLayout rvProgressLineRoot;

    /**
     * textA, textB and textC come from text_a, text_b and text_c, the same ids TextTripleBinding
     * looks up.
     */
    @NonNull
    public final AppCompatTextView textA;

    @NonNull
    public final AppCompatTextView textB;

    @NonNull
    public final AppCompatTextView textC;

    /**
     * Each label letter matches its id suffix: progressLabelA comes from progress_label_a, and so
     * on through progressLabelF from progress_label_f.
     */
    @NonNull
    public final RewardVideoProgressLabelView progressLabelA;

    @NonNull
    public final RewardVideoProgressLabelView progressLabelB;

    @NonNull
    public final RewardVideoProgressLabelView progressLabelC;

    @NonNull
    public final RewardVideoProgressLabelView progressLabelD;

    @NonNull
    public final RewardVideoProgressLabelView progressLabelE;

    @NonNull
    public final RewardVideoProgressLabelView progressLabelF;

    /**
     * The text views and the six progress labels come first, and the containers last. This is the
     * reverse of field order. The flexbox, frameLayout and linearLayout arguments are stored as
     * rvProgressDotRoot, rvProgressLabelRoot and rvProgressLineRoot. The six labels share one type, so passing them out of order still
     * compiles.
     */
    public RewardVideoBinding(@NonNull AppCompatTextView textA,
                              @NonNull AppCompatTextView textB,
                              @NonNull AppCompatTextView textC,
                              @NonNull RewardVideoProgressLabelView progressLabelA,
                              @NonNull RewardVideoProgressLabelView progressLabelB,
                              @NonNull RewardVideoProgressLabelView progressLabelC,
                              @NonNull RewardVideoProgressLabelView progressLabelD,
                              @NonNull RewardVideoProgressLabelView progressLabelE,
                              @NonNull RewardVideoProgressLabelView progressLabelF,
                              @NonNull FlexboxLayout flexbox,
                              @NonNull FrameLayout frameLayout,
                              @NonNull LinearLayout linearLayout) {
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.progressLabelA = progressLabelA;
        this.progressLabelB = progressLabelB;
        this.progressLabelC = progressLabelC;
        this.progressLabelD = progressLabelD;
        this.progressLabelE = progressLabelE;
        this.progressLabelF = progressLabelF;
        this.rvProgressDotRoot = flexbox;
        this.rvProgressLabelRoot = frameLayout;
        this.rvProgressLineRoot = linearLayout;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static RewardVideoBinding bind(@NonNull View root) {
        // Lookups run in constructor argument order, so the call at the end passes the locals
        // straight through. If lookups are reordered here, the argument list must still follow the
        // constructor's order.
        AppCompatTextView textA = RequiredViews.find(root, R.id.text_a);
        AppCompatTextView textB = RequiredViews.find(root, R.id.text_b);
        AppCompatTextView textC = RequiredViews.find(root, R.id.text_c);
        RewardVideoProgressLabelView progressLabelA = RequiredViews.find(root, R.id.progress_label_a);
        RewardVideoProgressLabelView progressLabelB = RequiredViews.find(root, R.id.progress_label_b);
        RewardVideoProgressLabelView progressLabelC = RequiredViews.find(root, R.id.progress_label_c);
        RewardVideoProgressLabelView progressLabelD = RequiredViews.find(root, R.id.progress_label_d);
        RewardVideoProgressLabelView progressLabelE = RequiredViews.find(root, R.id.progress_label_e);
        RewardVideoProgressLabelView progressLabelF = RequiredViews.find(root, R.id.progress_label_f);
        // The container lookups come last because the constructor takes flexbox, frameLayout and
        // linearLayout after the labels. For example, the rvProgressDotRoot found here reaches the
        // field of the same name through the flexbox parameter.
        FlexboxLayout rvProgressDotRoot = RequiredViews.find(root, R.id.rv_progress_dot_root);
        FrameLayout rvProgressLabelRoot = RequiredViews.find(root, R.id.rv_progress_label_root);
        LinearLayout rvProgressLineRoot = RequiredViews.find(root, R.id.rv_progress_line_root);
        return new RewardVideoBinding(textA, textB, textC, progressLabelA, progressLabelB, progressLabelC, progressLabelD, progressLabelE, progressLabelF, rvProgressDotRoot, rvProgressLabelRoot, rvProgressLineRoot);
    }
}
