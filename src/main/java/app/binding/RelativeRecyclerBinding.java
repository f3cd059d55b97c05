package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a screen with a toolbar, a search field, a list and a submit button. It also nests
 * the retry row's binding.
 */
public final class RelativeRecyclerBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final LinearLayout listContainer;

  /**
   * retryLayout is a RetryViewBinding, and its root must be a LinearLayout if it was produced by
   * RetryViewBinding.bind.
   */
  @NonNull
  public final RetryViewBinding retryLayout;

  @NonNull
  public final LinearLayout linearFooter;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * listContainer and linearFooter are both LinearLayout, so argument order alone decides which is
   * which.
   */
  public RelativeRecyclerBinding(@NonNull RelativeLayout root, @NonNull Button buttonSubmit,
      @NonNull TextView textTitle, @NonNull ImageView imageIcon, @NonNull EditText editSearch,
      @NonNull LinearLayout listContainer, @NonNull RetryViewBinding retryLayout,
      @NonNull LinearLayout linearFooter, @NonNull RecyclerView recyclerList,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.buttonSubmit = buttonSubmit;
    this.textTitle = textTitle;
    this.imageIcon = imageIcon;
    this.editSearch = editSearch;
    this.listContainer = listContainer;
    this.retryLayout = retryLayout;
    this.linearFooter = linearFooter;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }
}
