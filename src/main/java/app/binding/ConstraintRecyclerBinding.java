/*
 * Binds the item_banner_list layout, a ConstraintLayout that holds a single RecyclerView. inflate
 * creates the view and optionally attaches it, and then bind fetches the list by id and builds the
 * binding. getRoot returns the container.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class ConstraintRecyclerBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerList;

  public ConstraintRecyclerBinding(@NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerList) {
    this.container = container;
    this.recyclerList = recyclerList;
  }

    @NonNull
    public ConstraintLayout getRoot() {
        return container;
    }

    @NonNull
    public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params at this step, and attaching happens just after. A
        // null parent is therefore allowed only while attachToParent is false.
        View root = inflater.inflate(R.layout.item_banner_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ConstraintRecyclerBinding bind(@NonNull View root) {
        RecyclerView recyclerList = RequiredViews.find(root, R.id.recycler_list);
        // The root view becomes the container field, so it must be a ConstraintLayout.
        return new ConstraintRecyclerBinding((ConstraintLayout) root, recyclerList);
    }
}
