/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * only the members this app calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.model;

/** A glow drawn under a data set's line. */
public class ShadowLayer {
    public final float radius;
    public final float dx;
    public final float dy;
    public final int color;

    public ShadowLayer(float radius, float dx, float dy, int color) {
        this.radius = radius;
        this.dx = dx;
        this.dy = dy;
        this.color = color;
    }
}
