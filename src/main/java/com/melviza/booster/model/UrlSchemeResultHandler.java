/*
 * Serves two callback roles through one stored KeyEvent.Callback, and each role casts it to a
 * different concrete type. As a tooltip hide listener it hands off to BoostAuthItemText. As a
 * version-check callback it acts on a GbSchemeActivity: when the result calls for an upgrade, it
 * saves the result, shows a toast and posts a delayed task. Otherwise it reports an unsupported
 * URL and finishes the activity.
 */
package com.melviza.booster.model;

import android.view.KeyEvent;
import android.view.View;

import com.melviza.booster.R;
import com.melviza.booster.event.CheckVersionResult;
import com.melviza.booster.ui.activity.GbSchemeActivity;
import com.melviza.booster.utils.AppUtils;
import com.melviza.booster.utils.ViewTooltip;

import app.boost.ui2.AppSessionStore;
import app.boost.ui2.FeedbackReporter;
import app.boost.ui2.MainHandler;
import app.boost.ui2.ToastUtils;
import app.boost.ui2.VersionChecker;
import app.tasks.CompositeTask;

final public class UrlSchemeResultHandler implements ViewTooltip.OnHideListener, VersionChecker.VersionCheckCallback
{
    /**
     * Each role casts this field, so the caller must pass the type that role expects or the cast
     * throws.
     */
    public final KeyEvent.Callback keyCallback;
    public UrlSchemeResultHandler(KeyEvent.Callback keyCallback)
    {
        this.keyCallback = keyCallback;
    }

    /**
     * As a tooltip's hide listener, keyCallback is the BoostAuthItemText that showed the tooltip.
     */
    @Override
    public void onHide(View view)
    {
        BoostAuthItemText.onTooltipHidden((BoostAuthItemText) keyCallback, view);
    }

    @Override
    public void onResult(final CheckVersionResult result)
    {
        GbSchemeActivity activity = ((GbSchemeActivity) keyCallback);
        if(result != null)
        {
            AppSessionStore.saveCheckVersionResult(result);
            // Any one of the three upgrade signals is enough, e.g. a currentVersion of 120 against
            // a local version code of 110.
            if(result.needUpdate || result.channelCleaning || result.currentVersion > AppUtils.getVersionCode())
            {
                ToastUtils.showText(activity.getString(R.string.upgrade_newest_to_visit), false);
                // The CompositeTask runs on the main handler one second after the toast is shown.
                MainHandler.postDelayed(new CompositeTask(6, activity, result), 1000L);
                return;
            }
        }
        // Reached for a null result as well as for a result that needs no upgrade.
        ToastUtils.showToast(R.string.not_support_url);

        final Exception e = new Exception("error handle url: $uri");
        e.printStackTrace();
        FeedbackReporter.report(e);

        // Only this path closes the activity; the upgrade path returns above and leaves it open.
        activity.finish();
    }
}
