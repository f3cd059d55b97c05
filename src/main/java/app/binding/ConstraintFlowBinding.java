package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.FlowLayout;

/**
 * Binding for a ConstraintLayout that holds a nested ConstraintLayout, a flow layout, an icon, a
 * frame and two texts.
 */
public final class ConstraintFlowBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout innerContainer;

  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  /**
   * container and innerContainer are both ConstraintLayout, and textTitle and textSubtitle are
   * both TextView. Their positions must not be swapped.
   */
  public ConstraintFlowBinding(@NonNull ConstraintLayout container,
      @NonNull ConstraintLayout innerContainer, @NonNull FlowLayout flowLayout,
      @NonNull ImageView imageIcon, @NonNull FrameLayout frameContainer,
      @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
    this.container = container;
    this.innerContainer = innerContainer;
    this.flowLayout = flowLayout;
    this.imageIcon = imageIcon;
    this.frameContainer = frameContainer;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }
}
