/*
 * Tints the redeem code field's background with the divider colour while the field lacks focus.
 * Passing null while it is focused removes that tint.
 */
package com.melviza.booster.ui.activity;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melviza.booster.R;

public final class RedeemFocusTintListener implements View.OnFocusChangeListener {
    public final RedeemActivity activity;

    public RedeemFocusTintListener(RedeemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ColorStateList tint = hasFocus ?
                null :
                ColorStateList.valueOf(ContextCompat.getColor(v.getContext(), R.color.divider));
        activity.getBinding().redeemControlEdit.setBackgroundTintList(tint);
    }
}
