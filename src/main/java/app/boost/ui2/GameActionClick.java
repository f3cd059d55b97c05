/*
 * Click handler that forwards the stored action type, context and game to
 * GameLaunchUtils.startBoostDetail; all three are fixed when the listener is built, so each
 * listener serves one game and one action.
 */
package app.boost.ui2;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.model.Game;

import listener.ViewClickListener;

public final class GameActionClick extends ViewClickListener {
    public final Context context;
    public final Game game;
    public final int actionType;

    public GameActionClick(int actionType, Context context, Game game) {
        this.context = context;
        this.actionType = actionType;
        this.game = game;
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        GameLaunchUtils.startBoostDetail(actionType, context, game);
    }
}
