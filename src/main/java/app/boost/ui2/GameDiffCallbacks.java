package app.boost.ui2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.t_2;

import com.melviza.booster.model.Game;

/**
 * Diff callback for game lists: compares whole games and game ids.
 */
public final class GameDiffCallbacks {
    public static final t_2.e_2 gameDiffCallback = new t_2.e_2() {
        @Override
        public boolean a(@NonNull Object oldItem, @NonNull Object newItem) {
            // a compares whole games through Game.equals.
            return ((Game) oldItem).equals((Game) newItem);
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
            Game oldGame = (Game) oldItem;
            Game newGame = (Game) newItem;
            // b compares only gid; a null gid on the old game throws.
            return oldGame.gid.equals(newGame.gid);
        }
    };
}
