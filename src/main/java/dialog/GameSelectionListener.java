/*
 * Callback given the previously selected game and the newly selected one.
 */
package dialog;

import com.melviza.booster.model.Game;

import org.jetbrains.annotations.NotNull;

public interface GameSelectionListener {
    void onGamesSelected(@NotNull Game prevGame, @NotNull Game newGame);
}
