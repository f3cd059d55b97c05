/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves.
 * It holds the chart's data, axes and settings with only the members this app calls, and draws
 * the data sets as plain lines (filled where asked) with the axes' limit lines; no grid,
 * touch handling, legend or labels.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean touchEnabled = true;
    private boolean scaleEnabled = true;
    private boolean dragXEnabled = true;
    private boolean drawGridBackground = true;
    private boolean autoScaleMinMax;
    private boolean lineAnimation;
    private float maxHighlightDistance = 500f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float viewXStart = Float.NaN;
    private float phase = 1f;
    private float yChartMin;
    private ValueAnimator animator;

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setStyle(Paint.Style.STROKE);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setMaxHighlightDistance(float distance) {
        maxHighlightDistance = distance;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** Whether startLineAnimator draws the line in from the left. */
    public void enableLineAnimation(boolean enabled) {
        lineAnimation = enabled;
    }

    /** The lowest y value drawn at the last draw. */
    public float getYChartMin() {
        // Only the left axis counts here, while MPAndroidChart returns the lower of the left and
        // right axes' minimums.
        return yChartMin;
    }

    /**
     * This also redraws the view, whereas in MPAndroidChart this call only recomputes the chart
     * and the caller must invalidate() to see it.
     */
    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public void startLineAnimator(int duration) {
        if (lineAnimation) animatePhase(duration);
        else invalidate();
    }

    /** Scrolls the visible window so that it starts at x. */
    public void moveViewToAnimated(float x, float y, YAxis.AxisDependency axis, long duration) {
        // The y and axis arguments are ignored here, whereas MPAndroidChart also moves the view
        // vertically to y on that axis's scale.
        float from = Float.isNaN(viewXStart) ? x : viewXStart;
        ValueAnimator move = ValueAnimator.ofFloat(from, x);
        move.setDuration(duration);
        move.addUpdateListener(a -> {
            viewXStart = (float) a.getAnimatedValue();
            invalidate();
        });
        move.start();
    }

    private void animatePhase(long duration) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (data == null || w <= 0 || h <= 0) return;

        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : Float.MAX_VALUE;
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (!(set instanceof LineDataSet)) continue;
            for (Entry e : ((LineDataSet) set).getValues()) {
                if (!xAxis.isAxisMinCustom()) xMin = Math.min(xMin, e.getX());
                if (!xAxis.isAxisMaxCustom()) xMax = Math.max(xMax, e.getX());
            }
        }
        if (xMin > xMax) return;
        if (!Float.isNaN(viewXStart)) xMin = Math.max(xMin, viewXStart);
        if (xMax - xMin > visibleXRangeMaximum) xMin = xMax - visibleXRangeMaximum;
        if (xMax - xMin < visibleXRangeMinimum) xMax = xMin + visibleXRangeMinimum;
        float xSpan = Math.max(xMax - xMin, 1e-6f);

        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            // Both axes are scaled to the y range of all data sets together, whereas
            // MPAndroidChart scales each axis only by the sets that depend on it.
            float yMin = axis.isAxisMinCustom() ? axis.getAxisMinimum() : data.getYMin();
            float yMax = axis.isAxisMaxCustom() && !autoScaleMinMax ? axis.getAxisMaximum()
                    : Math.max(axis.mAxisMaximum, data.getYMax());
            if (autoScaleMinMax && !axis.isAxisMinCustom()) yMin = Math.min(yMin, data.getYMin());
            float ySpan = Math.max(yMax - yMin, 1e-6f);
            if (axis == axisLeft) yChartMin = yMin;

            if (axis.isEnabled()) {
                for (LimitLine line : axis.getLimitLines()) {
                    float y = getPaddingTop() + h - (line.getLimit() - yMin) / ySpan * h;
                    paint.setColor(line.getLineColor());
                    paint.setStrokeWidth(line.getLineWidth());
                    float[] dash = line.getDash();
                    paint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
                    canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + w, y, paint);
                }
                paint.setPathEffect(null);
            }

            for (ILineDataSet s : data.getDataSets()) {
                if (!(s instanceof LineDataSet)) continue;
                LineDataSet set = (LineDataSet) s;
                if (set.getAxisDependency() != axis.getAxisDependency()) continue;
                List<Entry> values = set.getValues();
                int count = Math.round(values.size() * phase);
                if (count < 2) continue;
                path.reset();
                for (int i = 0; i < count; i++) {
                    Entry e = values.get(i);
                    float x = getPaddingLeft() + (e.getX() - xMin) / xSpan * w;
                    float y = getPaddingTop() + h - (e.getY() - yMin) / ySpan * h;
                    if (i == 0) path.moveTo(x, y);
                    else path.lineTo(x, y);
                }
                paint.setColor(set.getColor());
                paint.setStrokeWidth(set.getLineWidth());
                paint.setStyle(Paint.Style.STROKE);
                float[] lineDash = set.getDashedLine();
                paint.setPathEffect(lineDash == null ? null : new DashPathEffect(new float[] {lineDash[0], lineDash[1]}, lineDash[2]));
                canvas.drawPath(path, paint);
                paint.setPathEffect(null);
                if (set.isDrawFilledEnabled() && set.getFillDrawable() != null) {
                    float firstX = getPaddingLeft() + (values.get(0).getX() - xMin) / xSpan * w;
                    float lastX = getPaddingLeft() + (values.get(count - 1).getX() - xMin) / xSpan * w;
                    // The drawable fills the area under the line, clipped to it.
                    path.lineTo(lastX, getPaddingTop() + h);
                    path.lineTo(firstX, getPaddingTop() + h);
                    path.close();
                    canvas.save();
                    canvas.clipPath(path);
                    set.getFillDrawable().setBounds((int) firstX, getPaddingTop(), (int) lastX, getPaddingTop() + (int) h);
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else if (set.isDrawFilledEnabled()) {
                    float firstX = getPaddingLeft() + (values.get(0).getX() - xMin) / xSpan * w;
                    float lastX = getPaddingLeft() + (values.get(count - 1).getX() - xMin) / xSpan * w;
                    path.lineTo(lastX, getPaddingTop() + h);
                    path.lineTo(firstX, getPaddingTop() + h);
                    path.close();
                    paint.setStyle(Paint.Style.FILL);
                    // The fill uses the line's colour at alpha 64, whereas MPAndroidChart's
                    // default fill alpha is 85.
                    paint.setAlpha(64);
                    canvas.drawPath(path, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
            }
        }
    }
}
