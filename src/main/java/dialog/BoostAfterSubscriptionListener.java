/*
 * Receives the result of the VIP upgrade flow that BoostGameClickListener starts for an
 * auto-selected game. Only a subscribed VIP user resumes the boost, with the presenter listener's
 * source set to 25. A subscribed user without VIP closes the option dialog, and a user who is not
 * subscribed leaves everything as it is.
 */
package dialog;

import app.boost.ui2.SubscriptionCallback;

public final class BoostAfterSubscriptionListener implements SubscriptionCallback {
    public final BoostGameClickListener boostAction;

    public BoostAfterSubscriptionListener(BoostGameClickListener boostAction) {
        this.boostAction = boostAction;
    }

    @Override
    public final void onSubscriptionResult(boolean isSubscribed, boolean isVipUser) {
        BoostGameClickListener action = boostAction;
        SceneLauncher.MergeGameSelectPresenter.GameOptionItem holder = action.holder;
        if (!isSubscribed || !isVipUser) {
            if (isSubscribed) {
                holder.presenter.dialog.dismiss();
                return;
            }
            return;
        }
        holder.presenter.listener.source = 25;
        action.boostGame();
    }
}
