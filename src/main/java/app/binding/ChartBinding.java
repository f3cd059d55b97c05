package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.ui.widget.DynamicTextView;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartBinding {
    @NonNull
    public final DynamicTextView changeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LottieAnimationView emptyAnimation;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LineChart lineChart;
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final DynamicTextView valueText;

/**
 * Parameter order differs from field order, and several TextView and DynamicTextView arguments
 * share types. A misordered call compiles yet binds the wrong views.
 */
public ChartBinding(
@NonNull LinearLayout rootLayout,
@NonNull DynamicTextView changeText,
@NonNull TextView dateText,
@NonNull TextView labelText,
@NonNull TextView timeText,
@NonNull DynamicTextView valueText,
@NonNull LineChart lineChart,
@NonNull LottieAnimationView emptyAnimation,
@NonNull TextView footerText
) {
    this.changeText = changeText;
    this.dateText = dateText;
    this.emptyAnimation = emptyAnimation;
    this.labelText = labelText;
    this.lineChart = lineChart;
    // chartContainer refers to the root layout passed in, not to a child of it.
    this.chartContainer = rootLayout;
    this.timeText = timeText;
    this.footerText = footerText;
    this.valueText = valueText;
}


}
