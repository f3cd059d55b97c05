/*
 * Binds a chart card laid out in a LinearLayout, made of value and change texts, date, label and
 * time texts, a LineChart, a Lottie animation, a footer and three time labels along the axis. bind
 * looks each view up by id and passes them to the constructor, whose parameter order it must
 * follow. getRoot returns the same LinearLayout that bind received.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.melviza.booster.ui.widget.DynamicTextView;
import com.github.mikephil.charting.charts.LineChart;
import android.view.View;
import com.melviza.booster.R;

public final class ChartBinding {
    /**
     * curveLineLoading is assigned the same view as emptyAnimation, with no lookup of its own.
     * Calls through either field act on one LottieAnimationView.
     */
    @NonNull
    public final LottieAnimationView curveLineLoading;
    @NonNull
    public final DynamicTextView changeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LottieAnimationView emptyAnimation;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LineChart curveLineChart;
    @NonNull
    public final LinearLayout chartContainer;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final DynamicTextView valueText;
    /**
     * The time labels under the chart: the start, the middle and the end of the shown window.
     */
    @NonNull
    public final TextView startTimeText;
    @NonNull
    public final TextView middleTimeText;
    @NonNull
    public final TextView endTimeText;

/**
 * Nine parameters are TextView or DynamicTextView, so a misordered call still compiles. bind, the
 * caller shown, passes them in exactly this order.
 */
public ChartBinding(
@NonNull LinearLayout rootLayout,
@NonNull DynamicTextView changeText,
@NonNull TextView dateText,
@NonNull TextView labelText,
@NonNull TextView timeText,
@NonNull DynamicTextView valueText,
@NonNull LineChart curveLineChart,
@NonNull LottieAnimationView emptyAnimation,
@NonNull TextView footerText,
@NonNull TextView startTimeText,
@NonNull TextView middleTimeText,
@NonNull TextView endTimeText
) {
    this.changeText = changeText;
    this.dateText = dateText;
    this.emptyAnimation = emptyAnimation;
    this.labelText = labelText;
    this.curveLineChart = curveLineChart;
    // The root is kept as chartContainer, which getRoot returns.
    this.chartContainer = rootLayout;
    this.timeText = timeText;
    this.footerText = footerText;
    this.valueText = valueText;
        this.curveLineLoading = emptyAnimation;
        this.startTimeText = startTimeText;
        this.middleTimeText = middleTimeText;
        this.endTimeText = endTimeText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return chartContainer;
    }

    /**
     * Takes each view from the layout by its id.
     */
    @NonNull
    public static ChartBinding bind(@NonNull View root) {
        // Each lookup result is held in a local until every view is found, so the constructor sees
        // a complete set.
        DynamicTextView changeText = RequiredViews.find(root, R.id.change_text);
        TextView dateText = RequiredViews.find(root, R.id.date_text);
        TextView labelText = RequiredViews.find(root, R.id.label_text);
        TextView timeText = RequiredViews.find(root, R.id.time_text);
        DynamicTextView valueText = RequiredViews.find(root, R.id.value_text);
        LineChart curveLineChart = RequiredViews.find(root, R.id.curve_line_chart);
        LottieAnimationView emptyAnimation = RequiredViews.find(root, R.id.empty_animation);
        TextView footerText = RequiredViews.find(root, R.id.footer_text);
        TextView startTimeText = RequiredViews.find(root, R.id.start_time_text);
        TextView middleTimeText = RequiredViews.find(root, R.id.middle_time_text);
        TextView endTimeText = RequiredViews.find(root, R.id.end_time_text);
        // The cast requires the layout root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ChartBinding((LinearLayout) root, changeText, dateText, labelText, timeText, valueText, curveLineChart, emptyAnimation, footerText,
                startTimeText, middleTimeText, endTimeText);
    }
}
