/*
 * Handles the VIP upgrade result for a game chosen in SelectServerDialog. For a subscribed VIP
 * user the listener's scene is set to 25 and the choice is stored when there is no selected area
 * game or the open mode is 1. The listener then gets the current and chosen game, and the dialog
 * closes. A subscribed user without VIP only closes the dialog; a user who is not subscribed
 * changes nothing.
 */
package dialog;

import com.melviza.booster.model.Game;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.SubscriptionCallback;

public final class MergeSubscriptionResultHandler implements SubscriptionCallback {
    public final SelectServerDialog owner;
    public final Game game;
    public final Game targetGame;

    public MergeSubscriptionResultHandler(SelectServerDialog owner, Game game, Game targetGame) {
        this.owner = owner;
        this.game = game;
        this.targetGame = targetGame;
    }

    @Override
    public final void onSubscriptionResult(boolean isSubscribed, boolean isVipUser) {
        SelectServerDialog owner = this.owner;
        if (!isSubscribed || !isVipUser) {
            if (isSubscribed) {
                owner.dismiss();
                return;
            }
            return;
        }
        SceneLauncher.MergeSelectionListener mergeSelectionListener = owner.getSelectListener();
        if (mergeSelectionListener != null) {
            mergeSelectionListener.setScene(25);
        }
        Game game = this.game;
        Game selectedAreaGameOfMergeGame = game.getSelectedAreaGameOfMergeGame();
        Game game2 = this.targetGame;
        if (selectedAreaGameOfMergeGame == null || owner.getMOpenMode() == 1) {
            AppSessionStore.setMergeSelectedForGame(game, game2);
        }
        SceneLauncher.MergeSelectionListener mergeSelectionListener2 = owner.getSelectListener();
        if (mergeSelectionListener2 != null) {
            // The current game is read again after the optional store call.
            mergeSelectionListener2.onMergeSelected(game.getSelectedAreaGameOfMergeGame(), game2);
        }
        owner.dismiss();
    }
}
