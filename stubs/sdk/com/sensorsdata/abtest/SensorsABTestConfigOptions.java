package com.sensorsdata.abtest;

/**
 * Stand-in for the SensorsData A/B testing SDK's options (not served by any registry): the URL
 * the experiment results are fetched from.
 */
public class SensorsABTestConfigOptions {
    private final String url;

    public SensorsABTestConfigOptions(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
