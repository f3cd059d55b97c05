package com.sensorsdata.analytics.android.thirdparty.bean;

/**
 * Stand-in for the SensorsData third-party module (not served by any registry): the partner SDKs
 * the Sensors id can be shared with. The app shares it with AppsFlyer only.
 */
public enum SAThirdPartyName {
    APPSFLYER
}
