package app.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the boost panel's feature rows (fragment_boost_panel, panel_dual_line): a MotionLayout
 * that follows the panel's own, with four rows of icons, an animation and a label each.
 */
public final class LottieMotionBinding {
    public final MotionLayout motionRoot;
    public final ConstraintLayout constraintA;
    public final ImageView imageA;
    public final ImageView imageB;
    public final AppCompatTextView labelA;
    public final LottieAnimationView animationA;
    public final TextView textA;
    public final TextView textB;
    public final ConstraintLayout dualChannelContainer;
    public final AppCompatImageView iconB;
    public final ImageView imageC;
    public final LottieAnimationView animationB;
    public final ImageView imageD;
    public final TextView textC;
    public final AppCompatImageView iconC;
    public final ConstraintLayout constraintC;
    public final ImageView imageE;
    public final ImageView imageF;
    public final LottieAnimationView animationC;
    public final ImageView imageG;
    public final TextView textD;
    public final ConstraintLayout constraintD;
    public final ImageView imageH;
    public final ImageView imageI;
    public final LottieAnimationView animationD;
    public final ImageView imageJ;
    public final TextView textE;
    public final TextView textF;

    public LottieMotionBinding(MotionLayout motionRoot, ConstraintLayout constraintA, ImageView imageA, ImageView imageB, AppCompatTextView labelA, LottieAnimationView animationA, TextView textA, TextView textB, ConstraintLayout dualChannelContainer, AppCompatImageView iconB, ImageView imageC, LottieAnimationView animationB, ImageView imageD, TextView textC, AppCompatImageView iconC, ConstraintLayout constraintC, ImageView imageE, ImageView imageF, LottieAnimationView animationC, ImageView imageG, TextView textD, ConstraintLayout constraintD, ImageView imageH, ImageView imageI, LottieAnimationView animationD, ImageView imageJ, TextView textE, TextView textF) {
        this.motionRoot = motionRoot;
        this.constraintA = constraintA;
        this.imageA = imageA;
        this.imageB = imageB;
        this.labelA = labelA;
        this.animationA = animationA;
        this.textA = textA;
        this.textB = textB;
        this.dualChannelContainer = dualChannelContainer;
        this.iconB = iconB;
        this.imageC = imageC;
        this.animationB = animationB;
        this.imageD = imageD;
        this.textC = textC;
        this.iconC = iconC;
        this.constraintC = constraintC;
        this.imageE = imageE;
        this.imageF = imageF;
        this.animationC = animationC;
        this.imageG = imageG;
        this.textD = textD;
        this.constraintD = constraintD;
        this.imageH = imageH;
        this.imageI = imageI;
        this.animationD = animationD;
        this.imageJ = imageJ;
        this.textE = textE;
        this.textF = textF;
    }
}
