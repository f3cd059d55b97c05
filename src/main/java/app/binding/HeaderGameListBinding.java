package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.melviza.booster.ui.widget.FlowLayout;

/**
 * Views of the search page header (header_game_list): the history title, its clear control, the
 * history labels and the hot/related search title.
 */
public final class HeaderGameListBinding {
    public final RelativeLayout root;
    public final FlowLayout history;
    public final ViewAnimator historyDelete;
    public final TextView title;
    public final TextView titleHistory;

    public HeaderGameListBinding(RelativeLayout root, FlowLayout history, ViewAnimator historyDelete, TextView title,
            TextView titleHistory) {
        this.root = root;
        this.history = history;
        this.historyDelete = historyDelete;
        this.title = title;
        this.titleHistory = titleHistory;
    }
}
