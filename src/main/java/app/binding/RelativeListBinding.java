/*
 * Holds the views under a RelativeLayout: an icon, a search EditText, a title, two LinearLayouts,
 * a ListView and a Toolbar. The constructor stores every argument except the root, so the binding
 * gives no way back to the root view.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class RelativeListBinding {
  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout linearA;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout linearB;

  @NonNull
  public final Toolbar toolbar;

  /**
   * linearA and linearB are both LinearLayout, and EditText is a TextView subclass that also fits
   * the textTitle slot, so these misorderings compile without error.
   */
  public RelativeListBinding(@NonNull RelativeLayout root, @NonNull ImageView imageIcon,
      @NonNull EditText editSearch, @NonNull TextView textTitle, @NonNull LinearLayout linearA,
      @NonNull ListView listView, @NonNull LinearLayout linearB, @NonNull Toolbar toolbar) {
    this.imageIcon = imageIcon;
    this.editSearch = editSearch;
    this.textTitle = textTitle;
    this.linearA = linearA;
    this.listView = listView;
    this.linearB = linearB;
    this.toolbar = toolbar;
  }
}
