package com.sensorsdata.abtest;

/**
 * Stand-in for the SensorsData A/B testing SDK's result callback (not served by any registry):
 * receives the value of one experiment parameter.
 */
public interface OnABTestReceivedData<T> {
    void onResult(T result);
}
