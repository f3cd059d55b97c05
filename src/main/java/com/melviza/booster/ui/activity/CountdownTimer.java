/*
 * Counts down on a popup and writes the time left into four text views of its binding: hours (only
 * when showHours is set), minutes, seconds and hundredths. Each value is passed through
 * StringsKt.I with 2 before it is set. onFinish does nothing, so the last tick's text stays on
 * screen.
 */
package com.melviza.booster.ui.activity;

import android.os.CountDownTimer;

import kotlin.text.StringsKt;

public final class CountdownTimer extends CountDownTimer {
    public final boolean showHours;
    public final LtoPopupDialog viewHolder;

    public CountdownTimer(final boolean showHours, final LtoPopupDialog viewHolder, long milliseconds) {
        // A 10 ms tick interval lets the hundredths field change between ticks.
        super(milliseconds, 10);
        this.showHours = showHours;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        long remaining = millisUntilFinished;

        // Each unit is peeled off the remainder in turn. For example, 3,723,456 ms with showHours
        // gives 1 hour, 2 minutes, 3 seconds and 45 hundredths. Without showHours the hours stay
        // in the minutes, so the same time shows 62 minutes.
        long totalHours = showHours ? remaining / 1000 / 60 / 60 : 0;
        remaining -= totalHours * 60 * 60 * 1000;

        long minutes = remaining / 1000 / 60;
        remaining -= minutes * 60 * 1000;

        long seconds = remaining / 1000;
        remaining -= seconds * 1000;

        long hundredths = remaining / 10;

        if (showHours) {
            viewHolder.getBinding().textB.setText(StringsKt.I(2, String.valueOf(totalHours)));
        }
        viewHolder.getBinding().textD.setText(StringsKt.I(2, String.valueOf(minutes)));
        viewHolder.getBinding().textE.setText(StringsKt.I(2, String.valueOf(seconds)));
        viewHolder.getBinding().textC.setText(StringsKt.I(2, String.valueOf(hundredths)));
    }
}
