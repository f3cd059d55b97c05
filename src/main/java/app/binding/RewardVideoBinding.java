package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.melviza.booster.ui.widget.RewardVideoProgressLabelView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Holds three text views, six progress labels and three containers (flexbox, frame, linear).
 */
public final class RewardVideoBinding {
    @NonNull
    public final FlexboxLayout flex;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final AppCompatTextView tvA;

    @NonNull
    public final AppCompatTextView tvB;

    @NonNull
    public final AppCompatTextView tvC;

    @NonNull
    public final RewardVideoProgressLabelView progressA;

    @NonNull
    public final RewardVideoProgressLabelView progressB;

    @NonNull
    public final RewardVideoProgressLabelView progressC;

    @NonNull
    public final RewardVideoProgressLabelView progressD;

    @NonNull
    public final RewardVideoProgressLabelView progressE;

    @NonNull
    public final RewardVideoProgressLabelView progressF;

    /**
     * The text views and the six progress labels come first, and the containers last. This is the
     * reverse of field order. The flexbox, frameLayout and linearLayout arguments are stored as
     * flex, frame and linear. The six labels share one type, so passing them out of order still
     * compiles.
     */
    public RewardVideoBinding(@NonNull AppCompatTextView tvA,
                              @NonNull AppCompatTextView tvB,
                              @NonNull AppCompatTextView tvC,
                              @NonNull RewardVideoProgressLabelView progressA,
                              @NonNull RewardVideoProgressLabelView progressB,
                              @NonNull RewardVideoProgressLabelView progressC,
                              @NonNull RewardVideoProgressLabelView progressD,
                              @NonNull RewardVideoProgressLabelView progressE,
                              @NonNull RewardVideoProgressLabelView progressF,
                              @NonNull FlexboxLayout flexbox,
                              @NonNull FrameLayout frameLayout,
                              @NonNull LinearLayout linearLayout) {
        this.tvA = tvA;
        this.tvB = tvB;
        this.tvC = tvC;
        this.progressA = progressA;
        this.progressB = progressB;
        this.progressC = progressC;
        this.progressD = progressD;
        this.progressE = progressE;
        this.progressF = progressF;
        this.flex = flexbox;
        this.frame = frameLayout;
        this.linear = linearLayout;
    }
}
