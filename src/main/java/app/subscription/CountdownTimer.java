package app.subscription;

import android.os.CountDownTimer;

/**
 * Ticks every 10 ms so the hundredths field updates smoothly.
 */
public final class CountdownTimer extends CountDownTimer {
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

    /**
     * Example: left = 3,723,450 ms with hours shown gives 1 h, 2 min, 3 s, 45 hundredths. Without
     * hours the minutes become 62, so they can exceed 59.
     */
    @Override
    public final void onTick(long left) {
        boolean showHours = this.showHours;
        long hours;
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
            String hourStr = kotlin.text.v_2.D(2, String.valueOf(hours));
            owner.getBinding().hourText.setText(hourStr);
        }
        String minStr = kotlin.text.v_2.D(2, String.valueOf(minutes));
        owner.getBinding().minuteText.setText(minStr);
        String secStr = kotlin.text.v_2.D(2, String.valueOf(seconds));
        owner.getBinding().secondText.setText(secStr);
        String hundredthStr = kotlin.text.v_2.D(2, String.valueOf(hundredths));
        owner.getBinding().hundredthText.setText(hundredthStr);
    }
}
