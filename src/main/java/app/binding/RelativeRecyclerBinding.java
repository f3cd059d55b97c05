/*
 * Binds the activity_search_game layout: a RelativeLayout root with a submit button, title, icon,
 * search field, list container, retry view, footer, RecyclerView and toolbar. inflate creates the
 * root and optionally attaches it. bind then fetches each child by id, builds the nested
 * RetryViewBinding from the retry_layout view, and calls the constructor in the same order.
 */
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
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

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
   * This is a nested binding: its rootLayout is the retry_layout view and its retryText is the
   * tv_retry view inside it.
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
   * Button is a TextView subclass, so buttonSubmit could also fill the textTitle slot.
   * listContainer and linearFooter are both LinearLayout and are not told apart by type.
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

    @NonNull
    public static RelativeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added below only when attachToParent is true, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_search_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static RelativeRecyclerBinding bind(@NonNull View root) {
        Button buttonSubmit = RequiredViews.find(root, R.id.button_submit);
        TextView textTitle = RequiredViews.find(root, R.id.text_title);
        ImageView imageIcon = RequiredViews.find(root, R.id.image_icon);
        EditText editSearch = RequiredViews.find(root, R.id.edit_search);
        LinearLayout listContainer = RequiredViews.find(root, R.id.list_container);
        // RetryViewBinding.bind casts the retry_layout view to LinearLayout and throws
        // NullPointerException naming tv_retry if that child is absent, so the retry layout must
        // contain it.
        RetryViewBinding retryLayout = RetryViewBinding.bind(RequiredViews.find(root, R.id.retry_layout));
        LinearLayout linearFooter = RequiredViews.find(root, R.id.linear_footer);
        RecyclerView recyclerList = RequiredViews.find(root, R.id.recycler_list);
        Toolbar toolbar = RequiredViews.find(root, R.id.toolbar);
        // The root is cast to RelativeLayout, so bind must be given the top-level view of this
        // layout.
        return new RelativeRecyclerBinding((RelativeLayout) root, buttonSubmit, textTitle, imageIcon, editSearch, listContainer, retryLayout, linearFooter, recyclerList, toolbar);
    }
}
