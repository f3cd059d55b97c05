/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * only the members this app calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.model.ShadowLayer;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of points drawn as one line. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, HORIZONTAL_BEZIER }

    private final String label;
    private List<Entry> values;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = 0xFF8CEAFF;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;
    private ShadowLayer shadowLayer;
    private IFillFormatter fillFormatter;
    private Drawable fillDrawable;
    private float[] dashedLine;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    public boolean addEntry(Entry entry) {
        return entry != null && values.add(entry);
    }

    public boolean removeEntry(Entry entry) {
        return values.remove(entry);
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * The width is kept as given and drawn in pixels, whereas MPAndroidChart clamps it to 0.2 to
     * 10 and converts it from dp.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * LineChart here draws no circles, whereas MPAndroidChart marks each point with one by
     * default.
     */
    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * LineChart here always joins points with straight lines.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setShadowLayer(ShadowLayer shadowLayer) {
        this.shadowLayer = shadowLayer;
    }

    /** The drawable painted under the line when filling is on, instead of the line's colour. */
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    /** Draws the line dashed: dashes of lineLength with gaps of spaceLength, shifted by phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dashedLine = new float[] {lineLength, spaceLength, phase};
    }

    /** The dash set by enableDashedLine (line, space, phase), or null for a solid line. */
    public float[] getDashedLine() {
        return dashedLine;
    }

    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    /**
     * LineChart here fills down to the chart's bottom edge whatever this returns, whereas
     * MPAndroidChart fills down to the formatter's y.
     */
    public void setFillFormatter(IFillFormatter fillFormatter) {
        this.fillFormatter = fillFormatter;
    }
}
