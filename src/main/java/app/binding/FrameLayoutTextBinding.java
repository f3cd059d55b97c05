/*
 * Binds the activity_log_export layout: a FrameLayout root with a copy-device-id button and its
 * AppCompatTextView toast, an export-app-log text and a traceroute text. inflate optionally
 * attaches the inflated root to a parent and then calls bind. bind fetches the four children by id
 * and passes them, together with the root, to the constructor.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.melviza.booster.R;

public final class FrameLayoutTextBinding {
    /**
     * There is no getRoot method, so callers read this field to reach the root view.
     */
    @NonNull
    public final FrameLayout root;
  @NonNull
  public final TextView copyDeviceIdButton;

  @NonNull
  public final AppCompatTextView copyDeviceIdToast;

  @NonNull
  public final TextView exportAppLog;

  @NonNull
  public final TextView traceroute;

  /**
   * copyDeviceIdToast is an AppCompatTextView while the others are TextView, so only copyDeviceIdToast's slot is checked
   * by type.
   */
  public FrameLayoutTextBinding(@NonNull FrameLayout rootLayout, @NonNull TextView copyDeviceIdButton,
      @NonNull AppCompatTextView copyDeviceIdToast, @NonNull TextView exportAppLog, @NonNull TextView traceroute) {
    this.copyDeviceIdButton = copyDeviceIdButton;
    this.copyDeviceIdToast = copyDeviceIdToast;
    this.exportAppLog = exportAppLog;
    this.traceroute = traceroute;
        this.root = rootLayout;
    }

    @NonNull
    public static FrameLayoutTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameLayoutTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params only; attaching is done separately below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_log_export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static FrameLayoutTextBinding bind(@NonNull View root) {
        TextView copyDeviceIdButton = RequiredViews.find(root, R.id.copy_device_id_button);
        AppCompatTextView copyDeviceIdToast = RequiredViews.find(root, R.id.copy_device_id_toast);
        TextView exportAppLog = RequiredViews.find(root, R.id.export_app_log);
        TextView traceroute = RequiredViews.find(root, R.id.traceroute);
        // The root is cast to FrameLayout, so bind must receive the top-level view of this layout.
        return new FrameLayoutTextBinding((FrameLayout) root, copyDeviceIdButton, copyDeviceIdToast, exportAppLog, traceroute);
    }
}
