/*
 * Holds a ConstraintLayout container with a left image, a right image and an AppCompatTextView
 * title, all set once by the constructor.
 */
package app.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageTextBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * imageLeft and imageRight share the ImageView type, so passing them in swapped order still
   * compiles and puts each view in the other's field.
   */
  public ConstraintImageTextBinding(@NonNull ConstraintLayout container,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull AppCompatTextView textTitle) {
    this.container = container;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.textTitle = textTitle;
  }
}
