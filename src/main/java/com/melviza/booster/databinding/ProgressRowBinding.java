package com.melviza.booster.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The boost panel's progress row: its content layout, the boosted time, title, value, network and
 * status texts. BoostPanelFragment builds it from the row's ids.
 */
public final class ProgressRowBinding {
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView networkText;
    @NonNull
    public final TextView statusText;

    public ProgressRowBinding(@NonNull ConstraintLayout contentLayout, @NonNull TextView timeText,
            @NonNull TextView titleText, @NonNull TextView valueText, @NonNull TextView networkText,
            @NonNull TextView statusText) {
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.networkText = networkText;
        this.statusText = statusText;
    }
}
