package app.binding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;

import com.melviza.booster.ui.widget.FlowLayout;

/**
 * Views of the search page's header (header_game_list): the history block with its title, its
 * two-step delete control and its keyword labels, and the list title below it.
 */
public final class HeaderGameListBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final FlowLayout history;
    @NonNull
    public final ViewAnimator historyDelete;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleHistory;

    public HeaderGameListBinding(@NonNull RelativeLayout root, @NonNull FlowLayout history,
            @NonNull ViewAnimator historyDelete, @NonNull TextView title, @NonNull TextView titleHistory) {
        this.root = root;
        this.history = history;
        this.historyDelete = historyDelete;
        this.title = title;
        this.titleHistory = titleHistory;
    }
}
