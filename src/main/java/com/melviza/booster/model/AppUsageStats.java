/*
 * Holds one package's usage window, its foreground intervals as Long pairs, and a total foreground
 * time value.
 */
package com.melviza.booster.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class AppUsageStats {
    public String packageName;
    public long startTime;
    public long endTime;
    public List<Pair<Long, Long>> foregroundTimes = new ArrayList<>();
    public long foregroundTime;

}
