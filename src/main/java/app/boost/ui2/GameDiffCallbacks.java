package app.boost.ui2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.melviza.booster.model.Game;

/**
 * Diff callback for game lists: compares whole games and game ids.
 */
public final class GameDiffCallbacks {
    public static final DiffUtil.ItemCallback<Game> gameDiffCallback = new DiffUtil.ItemCallback<Game>() {
        @Override
        public boolean areContentsTheSame(@NonNull Game oldItem, @NonNull Game newItem) {
            // Contents compare whole games through Game.equals.
            return ((Game) oldItem).equals((Game) newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull Game oldItem, @NonNull Game newItem) {
            Game oldGame = (Game) oldItem;
            Game newGame = (Game) newItem;
            // Items compare only gid; a null gid on the old game throws.
            return oldGame.gid.equals(newGame.gid);
        }
    };
}
