/*
 * Wraps a retry view that is already inflated. bind checks that a tv_retry TextView exists under
 * the given root and then builds the binding; otherwise it throws an exception carrying the
 * missing id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import androidx.viewbinding.ViewBindings;

public final class RetryViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView retryText;

  public RetryViewBinding(@NonNull LinearLayout rootLayout, @NonNull TextView retryText) {
    this.rootLayout = rootLayout;
    this.retryText = retryText;
  }

  @NonNull
  public static RetryViewBinding bind(@NonNull View rootView) {
    int id;
    // This is a labeled block: a missing child sets id and breaks out to the throw below, so the
    // return inside is the only way to succeed.
    missingId: {
      final TextView retryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_retry);
      if (retryText == null) {
        id = R.id.tv_retry;
        break missingId;
      }
      // The root is cast to LinearLayout, so bind needs the retry layout's top view, not one of
      // its children.
      return new RetryViewBinding((LinearLayout) rootView, retryText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
