/*
 * Handles two Subscription2Activity buttons chosen by type. Type 0 logs a Discord click with the
 * activity's source type and log parameter, then opens the Discord link from the freshly loaded UI
 * config. Any other type sets continueToNextStep to true and finishes the activity.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.boost.ui2.AppSessionStore;
import util.ActivityUtils;

import com.melviza.booster.model.log.PayLogKt;

public final class SubscriptionClickListener implements View.OnClickListener {

    public final Subscription2Activity activity;

    public final int type;

    public SubscriptionClickListener(final Subscription2Activity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (type) {
            case 0:
                PayLogKt.subsDiscordClickLog(activity.getSourceType(), activity.getLogParam());
                AppSessionStore.loadConfig();
                // If config or uiConfig is null after loading, the click stays logged but nothing
                // opens.
                if (AppSessionStore.config != null && AppSessionStore.config.uiConfig != null) {
                    Uri discordUri = Uri.parse(AppSessionStore.config.uiConfig.getDiscord());
                    Intent discordIntent = new Intent(Intent.ACTION_VIEW, discordUri);
                    ActivityUtils.startActivitySafely(v.getContext(), discordIntent);
                }
                break;
            default:
                activity.continueToNextStep = true;
                activity.finish();
                break;
        }
    }
}
