/*
 * Runs a three-second countdown on the fragment's primary button. Each second it relabels the
 * button with the open-game text plus the seconds left. When time runs out it restores the plain
 * label and calls the callback it was given. Both callbacks do nothing once the fragment has no
 * context.
 */
package app.boost.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import com.melviza.booster.R;
import com.melviza.booster.ui.fragment.BoostPanelFragment;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.binding.ScrollableBinding;

public final class BoostCountdownTimer extends CountDownTimer {
    public final BoostPanelFragment fragment;
    public final p7.q_2 onFinish;

    public BoostCountdownTimer(BoostPanelFragment boostPanelFragment, Function0<Unit> function0) {
        // 3000 ms total with a 1000 ms interval, so onTick fires about once a second before
        // onFinish.
        super(3000L, 1000L);
        this.fragment = boostPanelFragment;
        this.onFinish = (p7.q_2) function0;
    }

    @Override
    public final void onFinish() {
        BoostPanelFragment boostPanelFragment = this.fragment;
        if (boostPanelFragment.getContext() != null) {
            if (boostPanelFragment.isResumed()) {
                // refreshState(true) runs only while the fragment is resumed; the label reset and
                // the callback still run whenever a context exists.
                boostPanelFragment.refreshState(true);
            }
            boostPanelFragment.getBinding().primaryButton.setText(boostPanelFragment.getString(R.string.open_game));
            ((Function0) this.onFinish).invoke();
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onTick(long millisUntilFinished) {
        BoostPanelFragment boostPanelFragment = this.fragment;
        if (boostPanelFragment.getContext() != null) {
            Locale locale = Locale.ENGLISH;
            // Integer division truncates, so 2400 ms left shows 2 and 999 ms shows 0. Using
            // Locale.ENGLISH keeps the digit format the same on every device locale.
            String format = NumberFormat.getInstance(locale).format(Integer.valueOf((int) (millisUntilFinished / 1000)));
            ScrollableBinding binding = boostPanelFragment.getBinding();
            // With 2 seconds left the label becomes the open-game text followed by "(2s)".
            String text = boostPanelFragment.getString(R.string.open_game) + String.format(locale, "(%ss)", format);
            binding.primaryButton.setText(text);
        }
    }
}
