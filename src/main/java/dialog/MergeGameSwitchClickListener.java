/*
 * Positive-button handler of the unboostable-game alert from BoostGameClickListener. In dialog
 * mode 1 it closes the selection dialog and opens the game, logging the open but showing no hint.
 * In mode 0 it reports the current and chosen game to the presenter's listener and leaves the
 * dialog open. Any other mode does nothing.
 */
package dialog;

import android.content.Context;
import android.view.View;

import com.melviza.booster.model.Game;

import listener.ViewClickListener;

public final class MergeGameSwitchClickListener extends ViewClickListener {
    public final SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder;
    public final Context context;
    public final Game game;

    public MergeGameSwitchClickListener(SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder, Context context, Game game) {
        this.holder = holder;
        this.context = context;
        this.game = game;
    }

    @Override
    public final void onViewClick(View v) {
        SceneLauncher.MergeGameSelectPresenter mergeGameSelectPresenter = holder.presenter;
        SceneLauncher dialog = mergeGameSelectPresenter.dialog;
        int mode = dialog.mode;
        Game game = this.game;
        if (mode == 1) {
            dialog.dismiss();
            GameLauncher.launchOrSelectGame(context, game, true, false);
        } else {
            SceneLauncher.MergeSelectionListener mergeSelectionListener = mergeGameSelectPresenter.listener;
            if (mergeSelectionListener != null && mode == 0) {
                mergeSelectionListener.onSelected(mergeGameSelectPresenter.mergeGame.getSelectedAreaGameOfMergeGame(), game);
            }
        }
    }
}
