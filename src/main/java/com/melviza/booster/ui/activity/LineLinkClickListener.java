package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.ActivityUtils;

/**
 * Opens the official Line account page with ACTION_VIEW, like the other social links of the about
 * page.
 */
public final class LineLinkClickListener implements View.OnClickListener {
    @Override
    public void onClick(final View v) {
        ActivityUtils.startActivitySafely(v.getContext(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://line.me/R/ti/p/@example")));
    }
}
