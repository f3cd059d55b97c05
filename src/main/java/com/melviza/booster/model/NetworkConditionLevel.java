/*
 * Maps a measured value to one of four quality levels read through Gson, using a half-open [min,
 * max) range per level and a string resource for each level.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.IntDef;

import com.melviza.booster.R;

import validation.Validatable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkConditionLevel implements Validatable {

    @Expose
    @SerializedName("level")
    public int level;

    @Expose
    @SerializedName("min")
    public int min;

    @Expose
    @SerializedName("max")
    public int max;

    /**
     * 范围内才符合
     */
    public boolean withinRange(int dly) {
        // Lower bound inclusive, upper bound exclusive: with min 50 and max 100, 50 matches and
        // 100 does not, so adjacent levels can share a boundary without overlapping.
        return dly >= this.min && dly < this.max;
    }

    public int getLevelText() {
        switch (this.level) {
            case Level.POOR:
                return R.string.network_condition_poor;
            case Level.FAIR:
                return R.string.network_condition_fair;
            case Level.GOOD:
                return R.string.network_condition_good;
            default:
                // Any level other than the first three, valid or not, gets the excellent text.
                return R.string.network_condition_excellent;
        }
    }

    @Override
    public boolean isValid() {
        return level >= Level.POOR && level <= Level.EXCELLENT;
    }

    @IntDef({Level.POOR, Level.FAIR, Level.GOOD, Level.EXCELLENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
        int POOR = 0;
        int FAIR = 1;
        int GOOD = 2;
        int EXCELLENT = 3;
    }
}
