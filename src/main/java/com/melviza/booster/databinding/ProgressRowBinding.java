package com.melviza.booster.databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Views of the boost panel's status row (fragment_boost_panel, panel_progress_row): the elapsed
 * time, the network label and the status texts.
 */
public final class ProgressRowBinding {
    public final ConstraintLayout contentLayout;
    public final TextView timeText;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView networkText;
    public final TextView statusText;

    public ProgressRowBinding(ConstraintLayout contentLayout, TextView timeText, TextView titleText, TextView valueText, TextView networkText, TextView statusText) {
        this.contentLayout = contentLayout;
        this.timeText = timeText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.networkText = networkText;
        this.statusText = statusText;
    }
}
