/*
 * Handles a tap on one game option in the merge-game selection dialog. A game that can't be
 * boosted gets an alert explaining why, and its positive button continues through
 * MergeGameSwitchClickListener. An auto-selected game may first pass a mainland-limit or VIP trial
 * screen and resume through BoostAfterSubscriptionListener. Any other boostable game is selected
 * at once by boostGame, which stores the choice, refreshes the options, notifies the listener and
 * closes the dialog.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melviza.booster.R;
import com.melviza.booster.model.Game;
import com.melviza.booster.ui.activity.VipTrialUserGuideActivity;
import com.melviza.booster.ui.dialog.GbAlertDialog;

import app.boost.ui2.AppSessionStore;
import util.ContextUtils;
import app.boost.ui2.MainlandRestriction;
import app.log.Logger2;
import listener.ViewClickListener;

public final class BoostGameClickListener extends ViewClickListener {
    public final SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder;
    public final Game game;

    public BoostGameClickListener(SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder, Game game) {
        this.holder = holder;
        this.game = game;
    }

    /**
     * BoostAfterSubscriptionListener also calls this once the subscription check passes.
     */
    public final void boostGame() {
        SceneLauncher.MergeGameSelectPresenter mergeGameSelectPresenter = holder.presenter;
        Game selectedAreaGameOfMergeGame = mergeGameSelectPresenter.mergeGame.getSelectedAreaGameOfMergeGame();
        Game selectedAreaGame = game;
        // The choice is written to the session store only when the merge game has no selected area
        // game yet or the dialog is in mode 1; in other modes an existing selection is left
        // untouched.
        if (selectedAreaGameOfMergeGame == null || mergeGameSelectPresenter.dialog.mode == 1) {
            AppSessionStore.setSelectedAreaGame(mergeGameSelectPresenter.mergeGame, selectedAreaGame);
        }
        mergeGameSelectPresenter.selectedGid = selectedAreaGame.gid;
        mergeGameSelectPresenter.updateSelection();
        SceneLauncher.MergeSelectionListener mergeSelectionListener = mergeGameSelectPresenter.listener;
        if (mergeSelectionListener != null) {
            // The first argument is read from the merge game again after the optional store call,
            // rather than reusing the earlier value.
            mergeSelectionListener.onSelected(mergeGameSelectPresenter.mergeGame.getSelectedAreaGameOfMergeGame(), selectedAreaGame);
        }
        mergeGameSelectPresenter.dialog.dismiss();
    }

    @Override
    public final void onViewClick(@NonNull View v) {
        Game game = this.game;
        if (!game.boostable) {
            Context context = v.getContext();
            SceneLauncher.MergeGameSelectPresenter.GameOptionItem gameOptionItem = holder;
            String str = game.unboostableReason;
            String string;
            // In mode 1 the button just continues opening; in other modes the message gains a line
            // explaining the switch and the button offers it.
            if (gameOptionItem.presenter.dialog.mode == 1) {
                string = context.getString(R.string.continue_open);
            } else {
                str = str + "\n" + context.getResources().getString(R.string.merge_game_switch_to_unboostable_game_hint);
                string = context.getString(R.string.merge_game_switch_to_unboostable_game);
            }
            GbAlertDialog gbAlertDialog = new GbAlertDialog(context);
            gbAlertDialog.setMessage(str);
            gbAlertDialog.setPositiveButton(string, new MergeGameSwitchClickListener(gameOptionItem, context, game));
            gbAlertDialog.setCancelable(true);
            gbAlertDialog.show();
        } else {
            // Auto-selected games may need a VIP upgrade before they can be boosted
            if (game.autoSelect) {
                Context context2 = v.getContext();
                String gid = game.gid;
                BoostAfterSubscriptionListener callback = new BoostAfterSubscriptionListener(this);
                // handled starts true, so a shown mainland-limit dialog counts as handled and the
                // boost waits for its callback instead of running here.
                boolean handled = true;
                if (context2 != null) {
                    Context activityContext;
                    if (!(context2 instanceof Activity)) {
                        activityContext = ContextUtils.findActivity(context2);
                    } else {
                        activityContext = context2;
                    }
                    if (activityContext instanceof Activity) {
                        if (!MainlandRestriction.showMainlandLimitDialog(activityContext, callback, 10003)) {
                            handled = VipTrialUserGuideActivity.Companion.launchIfNeeded(context2, 10003, gid, null, callback, null);
                        }
                    } else {
                        // Without an Activity no upgrade screen can be shown, so the boost goes
                        // ahead directly.
                        Logger2.warn("PAY", "Subscription needUpgradeVip context is not activity " + context2);
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                // When a screen took over, boostGame runs later from the callback, and only if
                // that callback allows it.
                if (handled) {
                    return;
                }
            }
            boostGame();
        }
    }
}
