/*
 * Holds the views of the boost panel's dual-line row in public final fields, so callers can reach
 * each one without calling findViewById. Unlike UserInfoCardBinding, it looks nothing up by id.
 * The caller finds every view and passes it to the constructor, which only stores it. The object
 * has no other state and no behavior, so it can be read as soon as it is built.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The dual-line row of the boost panel: a MotionLayout whose progress the panel drives, with the
 * basic, dual-channel and multi-line sections' views. BoostPanelFragment builds it from the row's ids.
 */
public final class LottieMotionBinding {
    /**
     * Every field is final and assigned once in the constructor, so a binding never switches to
     * another view. A row that is inflated again needs a new binding.
     */
    @NonNull
    public final MotionLayout motionRoot;
    @NonNull
    public final ConstraintLayout constraintA;
    @NonNull
    public final ImageView imageA;
    @NonNull
    public final ImageView imageB;
    @NonNull
    public final AppCompatTextView labelA;
    @NonNull
    public final LottieAnimationView animationA;
    @NonNull
    public final TextView textA;
    @NonNull
    public final TextView textB;
    @NonNull
    public final ConstraintLayout dualChannelContainer;
    @NonNull
    public final AppCompatImageView iconB;
    @NonNull
    public final ImageView imageC;
    @NonNull
    public final LottieAnimationView animationB;
    @NonNull
    public final ImageView imageD;
    @NonNull
    public final TextView textC;
    @NonNull
    public final AppCompatImageView iconC;
    @NonNull
    public final ConstraintLayout constraintC;
    @NonNull
    public final ImageView imageE;
    @NonNull
    public final ImageView imageF;
    @NonNull
    public final LottieAnimationView animationC;
    @NonNull
    public final ImageView imageG;
    @NonNull
    public final TextView textD;
    @NonNull
    public final ConstraintLayout constraintD;
    @NonNull
    public final ImageView imageH;
    @NonNull
    public final ImageView imageI;
    @NonNull
    public final LottieAnimationView animationD;
    @NonNull
    public final ImageView imageJ;
    @NonNull
    public final TextView textE;
    @NonNull
    public final TextView textF;

    public LottieMotionBinding(@NonNull MotionLayout motionRoot, @NonNull ConstraintLayout constraintA,
            @NonNull ImageView imageA, @NonNull ImageView imageB, @NonNull AppCompatTextView labelA,
            @NonNull LottieAnimationView animationA, @NonNull TextView textA, @NonNull TextView textB,
            @NonNull ConstraintLayout dualChannelContainer, @NonNull AppCompatImageView iconB,
            @NonNull ImageView imageC, @NonNull LottieAnimationView animationB, @NonNull ImageView imageD,
            @NonNull TextView textC, @NonNull AppCompatImageView iconC,
            @NonNull ConstraintLayout constraintC, @NonNull ImageView imageE, @NonNull ImageView imageF,
            @NonNull LottieAnimationView animationC, @NonNull ImageView imageG, @NonNull TextView textD,
            @NonNull ConstraintLayout constraintD, @NonNull ImageView imageH, @NonNull ImageView imageI,
            @NonNull LottieAnimationView animationD, @NonNull ImageView imageJ, @NonNull TextView textE,
            @NonNull TextView textF) {
        // These are plain assignments, with no lookup or validation. Their order has no effect,
        // since none of them reads another field.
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
