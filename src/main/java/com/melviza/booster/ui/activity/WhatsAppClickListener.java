/*
 * Opens a fixed wa.me chat link on click. The ACTION_VIEW intent is started through
 * ActivityUtils.startActivitySafely with the clicked view's context.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.ActivityUtils;

public final class WhatsAppClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        ActivityUtils.startActivitySafely(v.getContext(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100")));
    }
}
