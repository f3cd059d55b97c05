/*
 * Holds typed references to a ConstraintLayout container and the views under it: a
 * DiscoverGameButton, a FlowLayout, a nested TwoTextBinding for the boost status, a subscript
 * icon, a server tag and a value text. There is no inflate or bind method, so a caller has to find
 * every view itself and pass them all to the constructor.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.DiscoverGameButton;
import com.melviza.booster.ui.widget.FlowLayout;
import com.melviza.booster.ui.widget.ServerTagTextView;
import com.melviza.booster.ui.widget.SubscriptIconImageView;
import android.view.View;

public final class ConstraintDiscoverBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final DiscoverGameButton discoverButton;

  @NonNull
  public final FlowLayout flowLayout;

  /**
   * This is a nested binding rather than a view, so callers reach the inner views through it.
   */
  @NonNull
  public final TwoTextBinding boostStatus;

  @NonNull
  public final SubscriptIconImageView subscriptIcon;

  @NonNull
  public final ServerTagTextView serverTag;

  @NonNull
  public final TextView textValue;

  public ConstraintDiscoverBinding(@NonNull ConstraintLayout container,
      @NonNull DiscoverGameButton discoverButton, @NonNull FlowLayout flowLayout,
      @NonNull TwoTextBinding boostStatus, @NonNull SubscriptIconImageView subscriptIcon,
      @NonNull ServerTagTextView serverTag, @NonNull TextView textValue) {
    this.container = container;
    this.discoverButton = discoverButton;
    this.flowLayout = flowLayout;
    this.boostStatus = boostStatus;
    this.subscriptIcon = subscriptIcon;
    this.serverTag = serverTag;
    this.textValue = textValue;
  }

    /**
     * Returns the first constructor argument, which is the view to attach to a parent.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return container;
    }
}
