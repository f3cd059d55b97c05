/*
 * Holds a LinearLayout root and its message TextView, both set once by the constructor; nothing
 * here inflates or looks them up.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearLayoutTextBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView messageText;

  public LinearLayoutTextBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }
}
