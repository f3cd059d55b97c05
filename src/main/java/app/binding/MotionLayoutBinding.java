/*
 * Holds 22 final references to views under a MotionLayout root, mostly images and texts, along
 * with three Lottie animation views and three ConstraintLayout containers. There is no inflate or
 * bind method. A caller supplies every view through the single constructor, which assigns each one
 * to the field of the same name.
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

public final class MotionLayoutBinding {
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final ImageView imageIcon;

  /**
   * titleText is an AppCompatTextView while the other texts are plain TextView. An
   * AppCompatTextView can fill a TextView slot but not the reverse, so this is the strictest text
   * slot.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final ConstraintLayout containerSecondary;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final LottieAnimationView animationLoading;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final AppCompatImageView imageHelp;

  @NonNull
  public final ConstraintLayout containerFooter;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  /**
   * animationSpinner is the third LottieAnimationView slot, after animationView and
   * animationLoading, and the compiler treats all three as interchangeable.
   */
  @NonNull
  public final LottieAnimationView animationSpinner;

  @NonNull
  public final ImageView imageThumb;

  @NonNull
  public final TextView textTop;

  @NonNull
  public final TextView textBottom;

  /**
   * Arguments are matched to fields by position. Seven slots are ImageView (imageCover, imageIcon,
   * imageBadge, imageStatus, imageLeft, imageRight, imageThumb) and they also accept
   * AppCompatImageView. For example, swapping imageLeft and imageRight compiles and mirrors the
   * two views.
   */
  public MotionLayoutBinding(@NonNull MotionLayout motionRoot, @NonNull ConstraintLayout container,
      @NonNull ImageView imageCover, @NonNull ImageView imageIcon,
      @NonNull AppCompatTextView titleText, @NonNull LottieAnimationView animationView,
      @NonNull TextView textSubtitle, @NonNull TextView textDescription,
      @NonNull ConstraintLayout containerSecondary, @NonNull AppCompatImageView imageArrow,
      @NonNull ImageView imageBadge, @NonNull LottieAnimationView animationLoading,
      @NonNull ImageView imageStatus, @NonNull TextView textCount,
      @NonNull AppCompatImageView imageHelp, @NonNull ConstraintLayout containerFooter,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull LottieAnimationView animationSpinner, @NonNull ImageView imageThumb,
      @NonNull TextView textTop, @NonNull TextView textBottom) {
    this.motionRoot = motionRoot;
    this.container = container;
    this.imageCover = imageCover;
    this.imageIcon = imageIcon;
    this.titleText = titleText;
    this.animationView = animationView;
    this.textSubtitle = textSubtitle;
    this.textDescription = textDescription;
    this.containerSecondary = containerSecondary;
    this.imageArrow = imageArrow;
    this.imageBadge = imageBadge;
    this.animationLoading = animationLoading;
    this.imageStatus = imageStatus;
    this.textCount = textCount;
    this.imageHelp = imageHelp;
    this.containerFooter = containerFooter;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.animationSpinner = animationSpinner;
    this.imageThumb = imageThumb;
    this.textTop = textTop;
    this.textBottom = textBottom;
  }
}
