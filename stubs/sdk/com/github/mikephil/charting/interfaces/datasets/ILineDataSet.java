/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
 * only the members this app calls. See charts/LineChart.java.
 */
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
    String getLabel();

    int getEntryCount();
}
