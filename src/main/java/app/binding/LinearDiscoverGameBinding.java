package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.DiscoverGameButton;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Binding for a discover-game row. It keeps the LinearLayout root and a nested binding as well as
 * plain views.
 */
public final class LinearDiscoverGameBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final DiscoverGameButton discoverButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SubscriptIconImageView subscriptIcon;

  /**
   * boostStatus is a TwoTextBinding rather than a view, so it has to be built before this
   * constructor is called.
   */
  @NonNull
  public final TwoTextBinding boostStatus;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textValue;

  /**
   * textName and textValue share a type, so their argument order must match the field order.
   */
  public LinearDiscoverGameBinding(@NonNull LinearLayout rootLayout,
      @NonNull DiscoverGameButton discoverButton, @NonNull ConstraintLayout container,
      @NonNull SubscriptIconImageView subscriptIcon, @NonNull TwoTextBinding boostStatus,
      @NonNull TextView textName, @NonNull TextView textValue) {
    this.rootLayout = rootLayout;
    this.discoverButton = discoverButton;
    this.container = container;
    this.subscriptIcon = subscriptIcon;
    this.boostStatus = boostStatus;
    this.textName = textName;
    this.textValue = textValue;
  }
}
