/*
 * Inflates the server-lock dialog's layout and keeps typed references to its views. inflate makes
 * a new tree with no parent, finds each view by id and hands them to the constructor, which only
 * stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melviza.booster.R;

/**
 * Views of the server-lock dialog (layout_server_lock): header image, close, learn-more link and
 * continue button.
 */
public final class LayoutServerLockBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView serverLockHeader;
    @NonNull
    public final ImageView serverLockClose;
    @NonNull
    public final TextView serverLockMore;
    @NonNull
    public final TextView serverLockContinue;

    public LayoutServerLockBinding(@NonNull LinearLayout root, @NonNull ImageView serverLockHeader,
            @NonNull ImageView serverLockClose, @NonNull TextView serverLockMore,
            @NonNull TextView serverLockContinue) {
        this.root = root;
        this.serverLockHeader = serverLockHeader;
        this.serverLockClose = serverLockClose;
        this.serverLockMore = serverLockMore;
        this.serverLockContinue = serverLockContinue;
    }

    @NonNull
    public static LayoutServerLockBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes produce no layout params here.
        View root = inflater.inflate(R.layout.layout_server_lock, null, false);
        // The root must be a LinearLayout, or this cast throws. serverLockMore and
        // serverLockContinue are both TextViews, so their order here must match the constructor's.
        return new LayoutServerLockBinding((LinearLayout) root,
                RequiredViews.find(root, R.id.server_lock_header),
                RequiredViews.find(root, R.id.server_lock_close),
                RequiredViews.find(root, R.id.server_lock_more),
                RequiredViews.find(root, R.id.server_lock_continue));
    }
}
