package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a ConstraintLayout holding a list and a title text.
 */
public final class ConstraintRecyclerTextBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView textTitle;

  /**
   * The RecyclerView comes before the title text, which is not the order the class name suggests.
   */
  public ConstraintRecyclerTextBinding(@NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerList, @NonNull TextView textTitle) {
    this.container = container;
    this.recyclerList = recyclerList;
    this.textTitle = textTitle;
  }
}
