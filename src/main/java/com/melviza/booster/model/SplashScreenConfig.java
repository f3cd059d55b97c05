/*
 * Describes one splash screen entry, either a feature or an ad, with its display window, skip
 * flag, duration, show count, and image, video, jump and button URLs as read from JSON. isValid
 * requires only id and imgUrl.
 */
package com.melviza.booster.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.system.DataValidator;

public class SplashScreenConfig implements Validatable {
    /**
     * These are the allowed values for type; SOURCE retention means the annotation is discarded
     * after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FeatureType {
        String FEATURE = "feature";
        String AD = "ad";
    }

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("state")
    public boolean enable;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("skipable")
    public boolean skipable;

    @Expose
    @SerializedName("begin_time")
    public long beginTime;

    @Expose
    @SerializedName("end_time")
    public long endTime;

    @Expose
    @SerializedName("display_duration")
    public int displayDuration;

    @Expose
    @SerializedName("times")
    public int displayTimes;

    @Nullable
    @Expose
    @SerializedName("video_url")
    public String videoUrl;

    @Expose
    @SerializedName("img_url")
    public String imgUrl;

    @Nullable
    @Expose
    @SerializedName("jump_url")
    public String jumpUrl;

    @Nullable
    @Expose
    @SerializedName("button_url")
    public String buttonUrl;

    public boolean isAd() {
        // The comparison with "ad" is exact and case-sensitive, so a type of "AD" or "feature" is
        // not treated as an ad.
        return DataValidator.isNotEmpty(this.type) && this.type.equals(FeatureType.AD);
    }

    @Override
    public boolean isValid() {
        // State, times, duration and the nullable URLs are not checked here, so an entry can be
        // valid even with endTime before beginTime.
        return DataValidator.allStringsNotEmpty(id, imgUrl);
    }
}
