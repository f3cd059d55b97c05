/*
 * Binds the item_discover_game layout, a LinearLayout root with a DiscoverGameButton, a
 * ConstraintLayout container, a subscript icon, a nested TwoTextBinding for the boost status, and
 * name and value texts. inflate inflates the root and optionally attaches it, and then bind looks
 * up each child by id. The boost_status view is not kept itself but is wrapped by
 * TwoTextBinding.bind, so this binding also depends on whatever that method needs from the view.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.DiscoverGameButton;
import com.melviza.booster.ui.widget.SubscriptIconImageView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class LinearDiscoverGameBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final DiscoverGameButton discoverButton;

  /**
   * container is a child ConstraintLayout found by id, not the root; the root is rootLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SubscriptIconImageView subscriptIcon;

  @NonNull
  public final TwoTextBinding boostStatus;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textValue;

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

    @NonNull
    public static LinearDiscoverGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearDiscoverGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and attached below only on request, so a null parent works
        // only with attachToParent false.
        View root = inflater.inflate(R.layout.item_discover_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static LinearDiscoverGameBinding bind(@NonNull View root) {
        DiscoverGameButton discoverButton = RequiredViews.find(root, R.id.discover_button);
        ConstraintLayout container = RequiredViews.find(root, R.id.container);
        SubscriptIconImageView subscriptIcon = RequiredViews.find(root, R.id.subscript_icon);
        // The view with id boost_status is passed to TwoTextBinding.bind, and only the resulting
        // binding is stored.
        TwoTextBinding boostStatus = TwoTextBinding.bind(RequiredViews.find(root, R.id.boost_status));
        TextView textName = RequiredViews.find(root, R.id.text_name);
        TextView textValue = RequiredViews.find(root, R.id.text_value);
        // The root is cast to LinearLayout, so bind fails with ClassCastException on any other
        // root type.
        return new LinearDiscoverGameBinding((LinearLayout) root, discoverButton, container, subscriptIcon, boostStatus, textName, textValue);
    }
}
