package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Binding for a RelativeLayout root with three texts.
 */
public final class RelativeTextBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  /**
   * textA, textB and textC share one type and map to fields by position only.
   */
  public RelativeTextBinding(@NonNull RelativeLayout root, @NonNull TextView textA,
      @NonNull TextView textB, @NonNull TextView textC) {
    this.root = root;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
  }
}
