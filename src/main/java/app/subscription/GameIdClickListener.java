/*
 * Stops the boost for the current game when clicked. It does nothing if there is no current game
 * or the game has no gid.
 */
package app.subscription;

import android.view.View;

import app.boost.ui2.BoostManager;
import app.boost.ui2.BoostStopper;

import com.melviza.booster.model.Game;

public final class GameIdClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Game game = BoostManager.getCurrentGame();
        if (game != null && game.gid != null) {
            BoostStopper.INSTANCE.stopBoostForGame(game.gid);
        }
    }
}
