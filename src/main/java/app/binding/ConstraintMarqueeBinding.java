package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.MarqueeTextView;

/**
 * Binding for a ConstraintLayout form with a marquee title, an input field, an action button and
 * several lettered texts and frames.
 */
public final class ConstraintMarqueeBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout frameA;

  @NonNull
  public final MarqueeTextView marqueeText;

  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final AppCompatEditText editInput;

  @NonNull
  public final TextView textA;

  @NonNull
  public final AppCompatImageView imageArrow;

  @NonNull
  public final TextView textB;

  @NonNull
  public final LinearLayout linearList;

  @NonNull
  public final FrameLayout frameB;

  @NonNull
  public final AppCompatImageView imageBadge;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  /**
   * Arguments map by position. textA through textD are all TextView, frameA and frameB are both
   * FrameLayout, and imageArrow and imageBadge are both AppCompatImageView, so a misordered call
   * still compiles and binds the wrong view.
   */
  public ConstraintMarqueeBinding(@NonNull ConstraintLayout container,
      @NonNull ImageView imageIcon, @NonNull FrameLayout frameA,
      @NonNull MarqueeTextView marqueeText, @NonNull AppCompatButton buttonAction,
      @NonNull AppCompatEditText editInput, @NonNull TextView textA,
      @NonNull AppCompatImageView imageArrow, @NonNull TextView textB,
      @NonNull LinearLayout linearList, @NonNull FrameLayout frameB,
      @NonNull AppCompatImageView imageBadge, @NonNull TextView textC, @NonNull TextView textD) {
    this.container = container;
    this.imageIcon = imageIcon;
    this.frameA = frameA;
    this.marqueeText = marqueeText;
    this.buttonAction = buttonAction;
    this.editInput = editInput;
    this.textA = textA;
    this.imageArrow = imageArrow;
    this.textB = textB;
    this.linearList = linearList;
    this.frameB = frameB;
    this.imageBadge = imageBadge;
    this.textC = textC;
    this.textD = textD;
  }
}
