/*
 * Holds the app version code read when the object is built, plus four fetch-time strings.
 */
package com.melviza.booster.model;

import com.melviza.booster.utils.AppUtils;

public class GameConfig {
    public int appVersion = AppUtils.getVersionCode();

    public String allGameTab1FetchTime;

    public String allGameTab2FetchTime;

    public String allGameTab3FetchTime;

    public String localBoostListFetchTime;
}
