/*
 * Inflates the server selection dialog and keeps typed references to its views. inflate makes a
 * new tree with no parent, finds each view by id and passes them to the constructor, which only
 * stores them. The auto-select row and the group container are held as plain layouts; the views
 * inside them are bound or added by other code.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.melviza.booster.R;
import com.melviza.booster.ui.widget.SubscriptIconImageView;

/**
 * Views of the server selection dialog (dialog_select_server): the merge game's icon and name,
 * close, the help text, the auto-select row (an item_select_server_area, bound by
 * ServerItemBinding) and the container the region groups are added to.
 */
public final class DialogSelectServerBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final SubscriptIconImageView selectServerGameIcon;
    @NonNull
    public final TextView selectServerGameName;
    @NonNull
    public final ImageView selectServerClose;
    @NonNull
    public final TextView selectServerDesc;
    /**
     * Typed as LinearLayout because it is the included row's own root view, so the row's inner
     * views are bound starting from this view.
     */
    @NonNull
    public final LinearLayout selectServerAuto;
    @NonNull
    public final LinearLayoutCompat selectServerGroupContainer;

    public DialogSelectServerBinding(@NonNull LinearLayout root,
            @NonNull SubscriptIconImageView selectServerGameIcon, @NonNull TextView selectServerGameName,
            @NonNull ImageView selectServerClose, @NonNull TextView selectServerDesc,
            @NonNull LinearLayout selectServerAuto, @NonNull LinearLayoutCompat selectServerGroupContainer) {
        this.root = root;
        this.selectServerGameIcon = selectServerGameIcon;
        this.selectServerGameName = selectServerGameName;
        this.selectServerClose = selectServerClose;
        this.selectServerDesc = selectServerDesc;
        this.selectServerAuto = selectServerAuto;
        this.selectServerGroupContainer = selectServerGroupContainer;
    }

    @NonNull
    public static DialogSelectServerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes yield no layout params until
        // something adds root to a parent or window.
        View root = inflater.inflate(R.layout.dialog_select_server, null, false);
        // The root must be a LinearLayout, or the cast throws. The ids are listed in constructor
        // parameter order, and that order fixes each lookup's view type.
        return new DialogSelectServerBinding((LinearLayout) root,
                RequiredViews.find(root, R.id.select_server_game_icon),
                RequiredViews.find(root, R.id.select_server_game_name),
                RequiredViews.find(root, R.id.select_server_close),
                RequiredViews.find(root, R.id.select_server_desc),
                RequiredViews.find(root, R.id.select_server_auto),
                RequiredViews.find(root, R.id.select_server_group_container));
    }
}
