package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding for four texts in a FrameLayout. Only the children are kept as fields.
 */
public final class FrameLayoutTextBinding {
  @NonNull
  public final TextView textA;

  @NonNull
  public final AppCompatTextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  /**
   * textB is an AppCompatTextView while the others are TextView, so only textB's slot is checked
   * by type.
   */
  public FrameLayoutTextBinding(@NonNull FrameLayout rootLayout, @NonNull TextView textA,
      @NonNull AppCompatTextView textB, @NonNull TextView textC, @NonNull TextView textD) {
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
  }
}
