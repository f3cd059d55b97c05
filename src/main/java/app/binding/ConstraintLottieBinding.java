/*
 * Holds 23 final view references for a ConstraintLayout screen built from Lottie animation views,
 * linear and frame containers, several ConstraintLayout sub-containers, and lettered text and
 * image views. Nothing here inflates or looks up views. A caller has to create every view and pass
 * them by position to the single constructor, which assigns each one to the field of the same
 * name.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class ConstraintLottieBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * This is one of two LottieAnimationView fields; animationB is the other, and the compiler
   * cannot tell them apart.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatTextView textA;

  @NonNull
  public final AppCompatImageView imageA;

  @NonNull
  public final AppCompatTextView textB;

  @NonNull
  public final ConstraintLayout containerB;

  @NonNull
  public final AppCompatTextView textC;

  @NonNull
  public final ConstraintLayout containerC;

  @NonNull
  public final AppCompatTextView textD;

  @NonNull
  public final ConstraintLayout containerD;

  @NonNull
  public final AppCompatTextView textE;

  @NonNull
  public final ConstraintLayout containerE;

  /**
   * textF and textG are both AppCompatTextView and are adjacent in the constructor. They break the
   * text-then-container pairing that textB through textE follow, which makes their order easy to
   * get wrong.
   */
  @NonNull
  public final AppCompatTextView textF;

  @NonNull
  public final AppCompatTextView textG;

  @NonNull
  public final ConstraintLayout containerF;

  @NonNull
  public final AppCompatTextView textH;

  @NonNull
  public final AppCompatImageView imageB;

  @NonNull
  public final FrameLayout frameB;

  @NonNull
  public final LottieAnimationView animationB;

  @NonNull
  public final LinearLayout linearB;

  @NonNull
  public final ConstraintLayout containerG;

  /**
   * Arguments are matched by position only. Seven are ConstraintLayout and eight are
   * AppCompatTextView, so any swap within those groups compiles and silently binds the wrong view.
   * For example, passing containerC where containerB belongs stores containerC in the containerB
   * field.
   */
  public ConstraintLottieBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout linearContainer, @NonNull LottieAnimationView animationView,
      @NonNull FrameLayout frameContainer, @NonNull AppCompatTextView textA,
      @NonNull AppCompatImageView imageA, @NonNull AppCompatTextView textB,
      @NonNull ConstraintLayout containerB, @NonNull AppCompatTextView textC,
      @NonNull ConstraintLayout containerC, @NonNull AppCompatTextView textD,
      @NonNull ConstraintLayout containerD, @NonNull AppCompatTextView textE,
      @NonNull ConstraintLayout containerE, @NonNull AppCompatTextView textF,
      @NonNull AppCompatTextView textG, @NonNull ConstraintLayout containerF,
      @NonNull AppCompatTextView textH, @NonNull AppCompatImageView imageB,
      @NonNull FrameLayout frameB, @NonNull LottieAnimationView animationB,
      @NonNull LinearLayout linearB, @NonNull ConstraintLayout containerG) {
    this.root = root;
    this.linearContainer = linearContainer;
    this.animationView = animationView;
    this.frameContainer = frameContainer;
    this.textA = textA;
    this.imageA = imageA;
    this.textB = textB;
    this.containerB = containerB;
    this.textC = textC;
    this.containerC = containerC;
    this.textD = textD;
    this.containerD = containerD;
    this.textE = textE;
    this.containerE = containerE;
    this.textF = textF;
    this.textG = textG;
    this.containerF = containerF;
    this.textH = textH;
    this.imageB = imageB;
    this.frameB = frameB;
    this.animationB = animationB;
    this.linearB = linearB;
    this.containerG = containerG;
  }
}
