/*
 * Click listener with an empty onClick body, so every click is ignored.
 */
package com.melviza.booster.ui.activity;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
