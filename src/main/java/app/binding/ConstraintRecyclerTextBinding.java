/*
 * Binds the item_leader_board_section layout, a ConstraintLayout with a RecyclerView and a title
 * TextView. Both inflate overloads come down to one inflate call plus an optional addView. bind
 * then looks up the two children by id and wraps them, together with the root, in the binding.
 */
package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class ConstraintRecyclerTextBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView textTitle;

  /**
   * recyclerList and textTitle have different types, so the compiler catches a swap between them.
   */
  public ConstraintRecyclerTextBinding(@NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerList, @NonNull TextView textTitle) {
    this.container = container;
    this.recyclerList = recyclerList;
    this.textTitle = textTitle;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return container;
    }

    @NonNull
    public static ConstraintRecyclerTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintRecyclerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // This is inflated detached even when a parent is given; the addView below attaches the
        // view only when attachToParent is true, and a null parent then fails.
        View root = inflater.inflate(R.layout.item_leader_board_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ConstraintRecyclerTextBinding bind(@NonNull View root) {
        RecyclerView recyclerList = RequiredViews.find(root, R.id.recycler_list);
        TextView textTitle = RequiredViews.find(root, R.id.text_title);
        // The root is cast to ConstraintLayout, so bind throws ClassCastException on a view of any
        // other type.
        return new ConstraintRecyclerTextBinding((ConstraintLayout) root, recyclerList, textTitle);
    }
}
