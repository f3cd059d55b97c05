/*
 * Opens a fixed Facebook page URL on click. The ACTION_VIEW intent is started through
 * ActivityUtils.startActivitySafely with the clicked view's context.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import util.ActivityUtils;

public final class FacebookClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        ActivityUtils.startActivitySafely(v.getContext(),
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage-100000000000000")));
    }
}
