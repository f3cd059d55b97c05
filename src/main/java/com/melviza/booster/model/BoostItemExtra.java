/*
 * Describes an item with an id, label, url and per-item limits on clicks and displays, read from
 * JSON by Gson and passed around as a Parcelable. When the JSON omits the limits, the defaults are
 * 1 click and 2 displays. The counters currentClick and currentDisplay live only in memory:
 * equality, hashing and the parcel all leave them out, so a parcelled copy starts both at zero.
 * isValid requires non-empty strings and non-negative limits.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import validation.Validatable;

import java.util.Objects;

public class BoostItemExtra implements Validatable, Parcelable {

  private static final int DEFAULT_MAX_CLICK = 1;
  private static final int DEFAULT_MAX_DISPLAY = 2;

  @Expose
  @SerializedName("id")
  public String id;

  @Expose
  @SerializedName("label")
  public String label;

  @Expose
  @SerializedName("url")
  public String url;

  @Expose
  @SerializedName("max_click")
  public int maxClick = DEFAULT_MAX_CLICK;

  @Expose
  @SerializedName("max_display")
  public int maxDisplay = DEFAULT_MAX_DISPLAY;

  public int currentClick = 0;
  public int currentDisplay = 0;

  public void resetClickAndDisplayCount() {
    this.currentClick = 0;
    this.currentDisplay = 0;
  }

  public BoostItemExtra() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isValid() {
    // A limit of 0 still passes, while -1 fails; an empty or null id, label or url also fails.
    return !TextUtils.isEmpty(label)
        && !TextUtils.isEmpty(url)
        && !TextUtils.isEmpty(id)
        && maxClick >= 0
        && maxDisplay >= 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      BoostItemExtra that = (BoostItemExtra) obj;
      // Compares only configuration, so items that differ only in their current counts are equal.
      return Objects.equals(this.id, that.id)
          && Objects.equals(this.label, that.label)
          && Objects.equals(this.url, that.url)
          && this.maxClick == that.maxClick
          && this.maxDisplay == that.maxDisplay;
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.id, this.label, this.url, this.maxClick, this.maxDisplay);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.label);
    dest.writeString(this.url);
    dest.writeInt(this.maxClick);
    dest.writeInt(this.maxDisplay);
  }

  /**
   * Reads in the same order writeToParcel writes; the counters keep their zero defaults.
   */
  public BoostItemExtra(Parcel in) {
    this.id = in.readString();
    this.label = in.readString();
    this.url = in.readString();
    this.maxClick = in.readInt();
    this.maxDisplay = in.readInt();
  }

  public static final Creator<BoostItemExtra> CREATOR = new Creator<BoostItemExtra>() {
    @Override
    public BoostItemExtra createFromParcel(Parcel source) {
      return new BoostItemExtra(source);
    }

    @Override
    public BoostItemExtra[] newArray(int size) {
      return new BoostItemExtra[size];
    }
  };
}
