/*
 * Inflates the help center layout and holds typed references to its RelativeLayout root, progress
 * frame, title, toolbar and ProxyWebView. inflate is the only factory: it inflates without a
 * parent, looks up each child by id in a fixed order, and then either builds the binding or throws
 * naming the first id it could not find. Every field is final and is set once by the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.melviza.booster.R;
import com.ps.network.webview.ProxyWebView;
import androidx.viewbinding.ViewBindings;

public final class ActivityHelpCenterBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProxyWebView webView;

  public ActivityHelpCenterBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout progress, @NonNull TextView textTitle, @NonNull Toolbar toolbar,
      @NonNull ProxyWebView webView) {
    this.root = root;
    this.progress = progress;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static ActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent and attachToParent false, so the root has no
    // parent layout params until the caller attaches it, for example through setContentView.
    final View rootView = inflater.inflate(R.layout.activity_help_center, null, false);
    int id;
    // A failed lookup stores its id and breaks out of this labeled block to the throw below, so
    // only the first missing view is reported; reaching the return means every lookup found its
    // view.
    missingId: {
      final FrameLayout progress = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.progress);
      if (progress == null) {
        id = R.id.progress;
        break missingId;
      }
      // The field is called textTitle but its layout id is title.
      final TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (textTitle == null) {
        id = R.id.title;
        break missingId;
      }
      final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }
      final ProxyWebView webView = (ProxyWebView) ViewBindings.findChildViewById(rootView, R.id.webview);
      if (webView == null) {
        id = R.id.webview;
        break missingId;
      }
      final RelativeLayout webviewContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.webview_container);
      if (webviewContainer == null) {
        id = R.id.webview_container;
        break missingId;
      }
      // The root is cast to RelativeLayout, so the layout's top-level element must be a
      // RelativeLayout or this throws ClassCastException.
      return new ActivityHelpCenterBinding((RelativeLayout) rootView, progress, textTitle,
          toolbar, webView);
    }
    // getResourceName turns the numeric id into its full resource name so the exception message
    // names the view, for example the toolbar id when the toolbar is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
