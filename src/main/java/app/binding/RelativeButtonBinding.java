/*
 * Holds a RelativeLayout root with a ShapeableImageView avatar, an action Button and a title
 * TextView, all set once by the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;

public final class RelativeButtonBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ShapeableImageView imageAvatar;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final TextView textTitle;

  /**
   * Each argument has its own declared type, but a Button is also a TextView, so a Button could be
   * passed in the textTitle slot without a compile error.
   */
  public RelativeButtonBinding(@NonNull RelativeLayout root,
      @NonNull ShapeableImageView imageAvatar, @NonNull Button buttonAction,
      @NonNull TextView textTitle) {
    this.root = root;
    this.imageAvatar = imageAvatar;
    this.buttonAction = buttonAction;
    this.textTitle = textTitle;
  }
}
