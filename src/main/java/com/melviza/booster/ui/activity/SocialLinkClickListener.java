/*
 * Click listener chosen by kind. Kind 0 opens a fixed Facebook page with a VIEW intent through
 * ActivityLauncher. Any other kind runs BoostDetailHelper's head click listener and then its tail
 * click listener on the same view.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.system.ActivityLauncher;
import app.boost.support.BoostDetailHelper;

public final class SocialLinkClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                ActivityLauncher.launch(v.getContext(), (new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/example-page-000000"))));
                break;
            }
            default:
                // Order matters here: head runs before tail, and both receive the same view.
                BoostDetailHelper.headClickListener.onClick(v);
                BoostDetailHelper.tailClickListener.onClick(v);
                break;
        }
    }

    public final int kind;

    public SocialLinkClickListener(int kind) {
        this.kind = kind;
    }
}
