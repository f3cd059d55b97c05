package app.binding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melviza.booster.R;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Views of the server selection sheet (dialog_select_server): the merge game's icon and name, the
 * close icon, the help text, the auto-select row (its own views are bound with ServerItemBinding
 * on root) and the container of the region groups.
 */
public final class DialogSelectServerBinding {
    @NonNull
    public final LinearLayoutCompat root;
    @NonNull
    public final SubscriptIconImageView selectServerGameIcon;
    @NonNull
    public final TextView selectServerGameName;
    @NonNull
    public final ImageView selectServerClose;
    @NonNull
    public final TextView selectServerDesc;
    @NonNull
    public final LinearLayout selectServerAuto;
    @NonNull
    public final LinearLayoutCompat selectServerGroupContainer;

    private DialogSelectServerBinding(@NonNull LinearLayoutCompat root) {
        this.root = root;
        selectServerGameIcon = RequiredViews.find(root, R.id.select_server_game_icon);
        selectServerGameName = RequiredViews.find(root, R.id.select_server_game_name);
        selectServerClose = RequiredViews.find(root, R.id.select_server_close);
        selectServerDesc = RequiredViews.find(root, R.id.select_server_desc);
        selectServerAuto = RequiredViews.find(root, R.id.select_server_auto);
        selectServerGroupContainer = RequiredViews.find(root, R.id.select_server_group_container);
    }

    @NonNull
    public static DialogSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogSelectServerBinding((LinearLayoutCompat) inflater.inflate(R.layout.dialog_select_server, null, false));
    }
}
