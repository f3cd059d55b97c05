/*
 * Holds a RelativeLayout root with a ShapeableImageView and an EllipsizingTextView name, all set
 * once by the constructor; nothing here inflates or looks up views.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.widget.EllipsizingTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class RelativeEllipsizingBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final EllipsizingTextView nameText;

  public RelativeEllipsizingBinding(@NonNull RelativeLayout root,
      @NonNull ShapeableImageView shapeImage, @NonNull EllipsizingTextView nameText) {
    this.root = root;
    this.shapeImage = shapeImage;
    this.nameText = nameText;
  }
}
