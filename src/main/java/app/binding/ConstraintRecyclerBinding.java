package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a ConstraintLayout root that holds a single RecyclerView.
 */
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
}
