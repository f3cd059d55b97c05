package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;

/**
 * Views of the server-lock info sheet (layout_server_lock): its header, the close icon, the
 * "learn more" link and the continue button.
 */
public final class LayoutServerLockBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final FrameLayout serverLockHeader;
    @NonNull
    public final ImageView serverLockClose;
    @NonNull
    public final TextView serverLockMore;
    @NonNull
    public final TextView serverLockContinue;

    private LayoutServerLockBinding(@NonNull LinearLayout root) {
        this.root = root;
        serverLockHeader = RequiredViews.find(root, R.id.server_lock_header);
        serverLockClose = RequiredViews.find(root, R.id.server_lock_close);
        serverLockMore = RequiredViews.find(root, R.id.server_lock_more);
        serverLockContinue = RequiredViews.find(root, R.id.server_lock_continue);
    }

    @NonNull
    public static LayoutServerLockBinding inflate(@NonNull LayoutInflater inflater) {
        return new LayoutServerLockBinding((LinearLayout) inflater.inflate(R.layout.layout_server_lock, null, false));
    }
}
