/*
 * Shows a limited-time-offer countdown in the owner's binding, split into hours, minutes, seconds
 * and hundredths. The tick interval is 10 ms, which matches the hundredths field.
 */
package app.subscription;

import kotlin.text.StringsKt;

import android.os.CountDownTimer;

public final class CountdownTimer extends CountDownTimer {
    /**
     * When false, the hour field is left unchanged and all the time is shown as minutes.
     */
    public final boolean showHours;
    public final LtoPopupHelper owner;

    public CountdownTimer(boolean withHours, LtoPopupHelper owner, long time) {
        super(time, 10L);
        showHours = withHours;
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long left) {
        boolean showHours = this.showHours;
        long hours;
        // Each unit is taken off the remainder before the next is computed. For 3,723,456 ms with
        // hours shown, this gives 1 hour, 2 minutes, 3 seconds and 45 hundredths. Without hours,
        // the same input gives 62 minutes.
        if (showHours) {
            hours = left / 1000 / 60 / 60;
        } else {
            hours = 0;
        }
        long rest = left - (hours * 60 * 60 * 1000);
        long minutes = rest / 1000 / 60;
        rest = rest - (60 * minutes * 1000);
        long seconds = rest / 1000;
        long hundredths = (rest - (1000 * seconds)) / 10;
        LtoPopupHelper owner = this.owner;
        if (showHours) {
            // padStart only pads a value to two digits and never cuts it, so 123 minutes would
            // show as three digits.
            String hourStr = StringsKt.padStart(String.valueOf(hours), 2, '0');
            owner.getBinding().ltoCountdownHour.setText(hourStr);
        }
        String minStr = StringsKt.padStart(String.valueOf(minutes), 2, '0');
        owner.getBinding().ltoCountdownMinute.setText(minStr);
        String secStr = StringsKt.padStart(String.valueOf(seconds), 2, '0');
        owner.getBinding().ltoCountdownSecond.setText(secStr);
        String hundredthStr = StringsKt.padStart(String.valueOf(hundredths), 2, '0');
        owner.getBinding().ltoCountdownMillisecond.setText(hundredthStr);
    }
}
