/*
 * Pairs a channel name with an array of intent strings, read by Gson or from a Parcel;
 * CheckVersionResult keeps a list of these. Equality and hashing compare the array contents, not
 * the array reference. isValid changes the object: it replaces a null intents array with an empty
 * one before checking. A parcel keeps null and non-null arrays as they are.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import validation.Validatable;

import app.system.DataValidator;

import java.util.Arrays;
import java.util.Objects;

public class ChannelUri implements Validatable, Parcelable {
  @Expose
  @SerializedName("channel")
  public String /*非空*/ channel;

  @Expose
  @SerializedName("intents")
  public String /*非空*/[] intents /*单个元素非空*/;

  public ChannelUri() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      ChannelUri that = (ChannelUri) obj;
      return Objects.equals(this.channel, that.channel) && Arrays.equals(this.intents, that.intents);
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Combines Objects.hash of the channel with Arrays.hashCode of the contents, to match the
    // Arrays.equals used in equals.
    return 31 * Objects.hash(this.channel) + Arrays.hashCode(this.intents);
  }

  @Override
  public boolean isValid() {
    // After the first isValid call, intents is never null, so the check below and later readers
    // can skip a null test.
    if (intents == null) {
      intents = new String[0];
    }
    return DataValidator.isNotEmpty(channel) && DataValidator.allStringsNotEmpty(intents);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.channel);
    // A null array is written as length -1, and createStringArray restores it as null.
    dest.writeStringArray(this.intents);
  }

  public ChannelUri(Parcel in) {
    this.channel = in.readString();
    this.intents = in.createStringArray();
  }

  public static final Creator<ChannelUri> CREATOR = new Creator<ChannelUri>() {
    @Override
    public ChannelUri createFromParcel(Parcel source) {
      return new ChannelUri(source);
    }

    @Override
    public ChannelUri[] newArray(int size) {
      return new ChannelUri[size];
    }
  };
}
