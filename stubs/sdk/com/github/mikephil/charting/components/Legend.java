/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * only the members this app calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
