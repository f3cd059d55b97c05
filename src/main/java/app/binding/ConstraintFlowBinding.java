/*
 * Binds the item_banner layout, a ConstraintLayout root that holds a bind-game ConstraintLayout, a
 * FlowLayout of game tags, a banner image inside a FrameLayout, and two game texts. Both inflate
 * overloads lead into bind, which fetches each child through RequiredViews.find and passes the
 * children, together with the root, to the constructor. bind can also be called directly on an
 * item view that was inflated somewhere else.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melviza.booster.ui.widget.FlowLayout;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class ConstraintFlowBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout clBindGame;

  @NonNull
  public final FlowLayout flGameTags;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final FrameLayout ivBannerContainer;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvGameName;

  /**
   * container and clBindGame are both ConstraintLayout, and tvGame and tvGameName are
   * both TextView. Their positions must not be swapped.
   */
  public ConstraintFlowBinding(@NonNull ConstraintLayout container,
      @NonNull ConstraintLayout clBindGame, @NonNull FlowLayout flGameTags,
      @NonNull ImageView ivBanner, @NonNull FrameLayout ivBannerContainer,
      @NonNull TextView tvGame, @NonNull TextView tvGameName) {
    this.container = container;
    this.clBindGame = clBindGame;
    this.flGameTags = flGameTags;
    this.ivBanner = ivBanner;
    this.ivBannerContainer = ivBannerContainer;
    this.tvGame = tvGame;
    this.tvGameName = tvGameName;
  }

    /**
     * Same as inflate(inflater, null, false): the root is created with no parent and is not
     * attached to anything.
     */
    @NonNull
    public static ConstraintFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintFlowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false at this step, so the parent's layout params are applied
        // while the view stays detached. The view is added by hand only when requested, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ConstraintFlowBinding bind(@NonNull View root) {
        ConstraintLayout clBindGame = RequiredViews.find(root, R.id.cl_bind_game);
        FlowLayout flGameTags = RequiredViews.find(root, R.id.fl_game_tags);
        ImageView ivBanner = RequiredViews.find(root, R.id.iv_banner);
        FrameLayout ivBannerContainer = RequiredViews.find(root, R.id.iv_banner_container);
        TextView tvGame = RequiredViews.find(root, R.id.tv_game);
        TextView tvGameName = RequiredViews.find(root, R.id.tv_game_name);
        // The root itself is cast to ConstraintLayout, so bind must be given the top-level view of
        // item_banner or another ConstraintLayout.
        return new ConstraintFlowBinding((ConstraintLayout) root, clBindGame, flGameTags, ivBanner, ivBannerContainer, tvGame, tvGameName);
    }
}
