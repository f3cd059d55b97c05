/*
 * Routes a click by type, casting the target to the class that type expects. Type 0 launches an
 * AboutUsActivity's registered launcher with Unit, and type 1 applies a dual-channel listener's
 * default value. Type 2 logs a click and opens the configured Telegram link. Type 3 runs a
 * two-step clear of search history, and any other type forwards to an optional listener and then
 * the contact listener. A target that does not match its type throws ClassCastException on the
 * click. Only type 3 reads or writes pendingFlipBack.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.binding.HeaderGameListBinding;
import app.ui.gamelist.SearchHeaderAdapter;
import app.log.EventLogger;
import app.boost.ui2.AppSessionStore;
import app.boost.ui2.VipTrialGuideHelper;
import util.ActivityUtils;

import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.UIConfig;
import com.melviza.booster.model.log.ClearAllGamesHistoryLog;
import com.melviza.booster.model.log.PayLogKt;

import java.util.ArrayList;

import kotlin.Unit;

public final class MultiCaseClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;
    /**
     * Holds the runnable posted on the first type 3 click so that the confirming click can cancel
     * it. It lives in this listener instance, so both clicks must go through the same instance.
     */
    private Runnable pendingFlipBack;

    public MultiCaseClickListener(final int type, final Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                AboutUsActivity activity = (AboutUsActivity) this.target;
                activity.getRegisterResult().launch(Unit.INSTANCE);
                break;
            case 1:
                SettingActivity.DualChannelListener listener = (SettingActivity.DualChannelListener) this.target;
                listener.applyDefaultValue();
                break;
            case 2:
                Subscription2Activity subsActivity = (Subscription2Activity) this.target;
                PayLogKt.subsTelegramClickLog(subsActivity.getSceneType(),
                        subsActivity.getCurrentPlanId());
                // The config is loaded before it is read. If config or its uiConfig is still null,
                // the click is logged but no link opens.
                AppSessionStore.loadConfig();
                if (AppSessionStore.config != null
                        && AppSessionStore.config.uiConfig != null) {
                    UIConfig uiConfig =
                            AppSessionStore.config.uiConfig;
                    ActivityUtils.startActivitySafely(v.getContext(),
                            new Intent(Intent.ACTION_VIEW, Uri.parse(uiConfig.getTelegram())));
                }
                break;
            case 3:
                SearchHeaderAdapter.SearchHeaderViewHolder holder =
                        (SearchHeaderAdapter.SearchHeaderViewHolder) this.target;
                HeaderGameListBinding binding = holder.getBinding();
                // The first click shows the confirmation child and posts a flip back on the
                // flipper 3,000 ms later. A click while that child is shown flips back and clears
                // all history.
                int displayedChild = binding.historyDelete.getDisplayedChild();
                if (displayedChild == 0) {
                    binding.historyDelete.showNext();
                    // A method reference yields a new Runnable each time, so it is stored.
                    // removeCallbacks only cancels the same instance.
                    pendingFlipBack = binding.historyDelete::showPrevious;
                    binding.historyDelete.postDelayed(pendingFlipBack,
                            3_000L);
                } else {
                    // Cancelling first stops the pending runnable from calling showPrevious again
                    // later. On child 0 that call would wrap the flipper back to the confirmation
                    // child.
                    binding.historyDelete.removeCallbacks(pendingFlipBack);
                    pendingFlipBack = null;
                    binding.historyDelete.showPrevious();
                    // The rows are read before the clear so that the log event can carry them. The
                    // event is skipped when collection is off or the history is already empty.
                    ArrayList all =
                            AppDatabase.getInstance().searchHistoryDao().getAll();
                    if (AppSessionStore.isAllGameEventCollectEnabled() && !all.isEmpty()) {
                        EventLogger.logEvent(new ClearAllGamesHistoryLog(all));
                    }
                    AppDatabase.getInstance().searchHistoryDao().clear();
                    holder.loadHistory();
                }
                break;
            default:
                // The default branch accepts a null target, and contactClickListener runs whether or not one
                // is given.
                View.OnClickListener onClickListener = (View.OnClickListener) this.target;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                VipTrialGuideHelper.contactClickListener.onClick(v);
                break;
        }
    }
}
