/*
 * Handles clicks on contact controls, chosen by kind. Kind 0 opens a fixed external link through
 * ActivityLauncher.startActivitySafely. Every other kind runs two shared listeners from
 * VipTrialGuideHelper.
 */
package app.subscription;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melviza.booster.ui.activity.AboutUsActivity;

import app.boost.ui2.VipTrialGuideHelper;
import app.system.ActivityLauncher;

public final class ContactClickListener implements View.OnClickListener {

    public final int kind;

    public ContactClickListener(int kind){
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind){
            case 0:{
                int consent = AboutUsActivity.MAX_COUNT;
                // ACTION_VIEW with an https URI lets the system pick a browser or app that handles
                // the link.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://wa.me/10000000000"));
                Context context = v.getContext();
                ActivityLauncher.startActivitySafely(context, intent);
                break;
            }
            default:{
                // The game listener runs before the close handler, so the boost is stopped before
                // the guide is closed.
                VipTrialGuideHelper.gameIdClickListener.onClick(v);
                VipTrialGuideHelper.closeHandler.onClick(v);
                break;
            }
        }
    }
}
