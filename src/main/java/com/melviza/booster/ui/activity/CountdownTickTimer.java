/*
 * Countdown that ticks every 10 ms and writes the remaining time into the LtoPopupHelper binding
 * as zero-padded hour, minute, second and hundredths fields. The hour is computed and written only
 * when showHours is set. Otherwise the minutes take the whole remainder and can go past 59.
 * onFinish does nothing, so the text from the last tick stays on screen.
 */
package com.melviza.booster.ui.activity;

import android.os.CountDownTimer;

import kotlin.text.StringsKt;

import app.subscription.LtoPopupHelper;

public final class CountdownTickTimer extends CountDownTimer {
    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long hour = 0;
        if (this.showHours) {
            hour = millisUntilFinished / 1000;
            hour = hour / 60 / 60;
        }

        // Example with showHours: 3,725,430 ms gives 1 hour and 125,430 ms remaining, which gives
        // 2 min, 5 s, 430 ms and msec 43. Without showHours the same input gives 62 min.
        long remain = millisUntilFinished - (hour * 60 * 60 * 1000);
        long min = remain / (1000 * 60);

        remain = remain - (min * 60 * 1000);
        long sec = remain / 1000;

        remain = remain - (sec * 1000);
        // Hundredths of a second, from 0 to 99, which fits the two-digit padding.
        long msec = remain / 10;

        LtoPopupHelper host;
        if (this.showHours) {
            host = this.owner;
            String text = StringsKt.padStart(String.valueOf(hour), 2, '0');
            host.getBinding().ltoCountdownHour.setText(text);
        }

        host = this.owner;
        String text = StringsKt.padStart(String.valueOf(min), 2, '0');
        host.getBinding().ltoCountdownMinute.setText(text);
        host = this.owner;
        text = StringsKt.padStart(String.valueOf(sec), 2, '0');
        host.getBinding().ltoCountdownSecond.setText(text);

        host = this.owner;
        text = StringsKt.padStart(String.valueOf(msec), 2, '0');
        host.getBinding().ltoCountdownMillisecond.setText(text);
    }

    public CountdownTickTimer(boolean showHours, LtoPopupHelper owner, long millisInFuture) {
        super(millisInFuture, 10L);
        this.showHours = showHours;
        this.owner = owner;
    }

    public final boolean showHours;

    public final LtoPopupHelper owner;
}
