/*
 * One search entry: the keyword plus its creation time in epoch milliseconds, set by the
 * constructor.
 */
package com.melviza.booster.model;

import androidx.annotation.NonNull;

public class SearchHistory {
    @NonNull
    public String keyword;
    public long time;
    
    public SearchHistory(@NonNull String keyword) {
        this.keyword = keyword;
        this.time = System.currentTimeMillis();
    }
}
