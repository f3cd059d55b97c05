/*
 * Holds one gallery entry that Gson fills from the JSON keys named in @SerializedName and that
 * Android can pass between components as a Parcelable. Only id and imgUrl count for isValid, and
 * the other five strings may be null. writeToParcel and the private Parcel constructor must handle
 * the seven fields in the same order, because a parcel carries no field names. CREATOR is what
 * Android calls to rebuild instances.
 */
package com.melviza.booster.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import common.DebugDump;
import validation.Validatable;
import app.system.DataValidator;

public class Gallery implements Validatable, Parcelable {
  @Expose @SerializedName("id") public String id;
  @Expose @SerializedName("url") @Nullable public String url;
  @Expose @SerializedName("img_url") public String imgUrl;
  @Expose @SerializedName("gid") @Nullable public String gid;
  @Expose @SerializedName("icon_url") @Nullable public String iconUrl;
  @Expose @SerializedName("title") @Nullable public String title;
  @Expose @SerializedName("sub") @Nullable public String sub;


  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Gallery)) return false;
    Gallery gallery = (Gallery) o;
    // Every one of the seven fields takes part, and Objects.equals lets two nulls match, so two
    // entries with the same null title are equal.
    return Objects.equals(id, gallery.id) &&
            Objects.equals(url, gallery.url) &&
            Objects.equals(imgUrl, gallery.imgUrl) &&
            Objects.equals(gid, gallery.gid) &&
            Objects.equals(iconUrl, gallery.iconUrl) &&
            Objects.equals(title, gallery.title) &&
            Objects.equals(sub, gallery.sub);
  }

  @Override
  public int hashCode() {
    // Uses the same seven fields as equals, so equal entries always hash equally; add any new
    // field to both.
    return Objects.hash(id, url, imgUrl, gid, iconUrl, title, sub);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here (id, url, imgUrl, gid, iconUrl, title, sub) must match the read order
    // in Gallery(Parcel).
    dest.writeString(this.id);
    dest.writeString(this.url);
    dest.writeString(this.imgUrl);
    dest.writeString(this.gid);
    dest.writeString(this.iconUrl);
    dest.writeString(this.title);
    dest.writeString(this.sub);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isValid() {
    // Accepts an entry only when DataValidator.isValid holds for both id and imgUrl; url, title
    // and the rest are ignored.
    return DataValidator.isValid(id) && DataValidator.isValid(imgUrl);
  }

  @Override
  public @NonNull String toString() {
    return new DebugDump().dump(this);
  }

  /**
   * No-arg constructor for Gson and other callers; all fields stay null until set.
   */
  public Gallery() {}

  private Gallery(Parcel in) {
    this.id = in.readString();
    this.url = in.readString();
    this.imgUrl = in.readString();
    this.gid = in.readString();
    this.iconUrl = in.readString();
    this.title = in.readString();
    this.sub = in.readString();
  }

  public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
    @Override public Gallery createFromParcel(Parcel p) {
      return new Gallery(p);
    }

    @Override public Gallery[] newArray(int size) {
      return new Gallery[size];
    }
  };
}
