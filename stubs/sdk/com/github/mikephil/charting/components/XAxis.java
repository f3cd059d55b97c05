/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * only the members this app calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

/** The time axis along the bottom or top of the chart. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;
    private int tickCount;
    private float tickLength;
    private int tickColor;
    private float tickWidth;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    /** Draws count short ticks of the given length, colour and width across the axis line. */
    public void setDrawCoordinateLineLength(int count, float length, int color, float width) {
        tickCount = count;
        tickLength = length;
        tickColor = color;
        tickWidth = width;
    }
}
