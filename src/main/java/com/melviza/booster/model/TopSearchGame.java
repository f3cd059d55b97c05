/*
 * Holds one non-null game id, set once through the constructor.
 */
package com.melviza.booster.model;

import androidx.annotation.NonNull;

public class TopSearchGame {
    @NonNull
    public String gid;

    public TopSearchGame(@NonNull String gid) {
        this.gid = gid;
    }
}
