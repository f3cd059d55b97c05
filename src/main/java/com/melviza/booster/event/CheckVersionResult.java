/*
 * Holds the result of a version check, read from JSON by Gson through the @Expose fields and their
 * serialized names, and passed between Android components as a Parcelable. Fields the JSON leaves
 * out keep their defaults: false flags, -1 versions, empty strings, updateType 99 and priority 0.
 * writeToParcel and CREATOR must handle the same eleven fields in the same order. Equality and
 * hashing both cover all eleven fields.
 */
package com.melviza.booster.event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.melviza.booster.model.ChannelUri;

import java.util.List;
import java.util.Objects;

public class CheckVersionResult implements Parcelable {
  @Expose
  @SerializedName("need_update")
  public boolean needUpdate = false;
  @Expose
  @SerializedName("force_update")
  public boolean forceUpdate = false;
  @Expose
  @SerializedName("channel_cleaning")
  public boolean channelCleaning = false;
  @Expose
  @SerializedName("current_version")
  public int currentVersion = -1;
  @Expose
  @SerializedName("min_support_version")
  public int minSupportVersion = -1;
  @Expose
  @SerializedName("version_name")
  @NonNull
  public String versionName = "";
  @Expose
  @SerializedName("desc")
  @NonNull
  public String description = "";
  @Expose
  @SerializedName("use_external_force_upgrade")
  public boolean useExternalForceUpgrade;
  @Expose
  @SerializedName("upgrade_uri")
  public List<ChannelUri> upgradeUris;
  @Expose
  @SerializedName("update_type")
  public int updateType = 99;
  @Expose
  @SerializedName("priority")
  public int priority = 0;

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      CheckVersionResult that = (CheckVersionResult) obj;
      // versionName and description are dereferenced directly, relying on their NonNull contract;
      // upgradeUris may be null, so it goes through Objects.equals.
      return this.needUpdate == that.needUpdate && this.forceUpdate == that.forceUpdate && this.channelCleaning == that.channelCleaning && this.currentVersion == that.currentVersion && this.minSupportVersion == that.minSupportVersion && this.useExternalForceUpgrade == that.useExternalForceUpgrade && this.versionName.equals(that.versionName) && this.description.equals(that.description) && Objects.equals(this.upgradeUris, that.upgradeUris) && this.updateType == that.updateType && this.priority == that.priority;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Hashes exactly the fields that equals compares, so two equal results always share a hash
    // code.
    return Objects.hash(needUpdate, forceUpdate, channelCleaning, currentVersion, minSupportVersion, versionName, description, useExternalForceUpgrade, upgradeUris, updateType, priority);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each boolean is stored as a single byte, 1 or 0, and read back in CREATOR as true whenever
    // it is nonzero.
    dest.writeByte((byte) (this.needUpdate ? 1 : 0));
    dest.writeByte((byte) (this.forceUpdate ? 1 : 0));
    dest.writeByte((byte) (this.channelCleaning ? 1 : 0));
    dest.writeInt(this.currentVersion);
    dest.writeInt(this.minSupportVersion);
    dest.writeString(this.versionName);
    dest.writeString(this.description);
    dest.writeByte((byte) (this.useExternalForceUpgrade ? 1 : 0));
    // Android writes a null list as a -1 length, and createTypedArrayList turns that back into
    // null, so a missing upgradeUris survives the round trip.
    dest.writeTypedList(this.upgradeUris);
    dest.writeInt(this.updateType);
    dest.writeInt(this.priority);
  }

  /**
   * Reads fields in exactly the order writeToParcel wrote them; moving one read would shift every
   * later value, for example putting updateType into priority.
   */
  public static final Creator<CheckVersionResult> CREATOR = new Creator() {
    public CheckVersionResult createFromParcel(Parcel source) {
      CheckVersionResult r = new CheckVersionResult();
      r.needUpdate = source.readByte() != 0;
      r.forceUpdate = source.readByte() != 0;
      r.channelCleaning = source.readByte() != 0;
      r.currentVersion = source.readInt();
      r.minSupportVersion = source.readInt();
      r.versionName = source.readString();
      r.description = source.readString();
      r.useExternalForceUpgrade = source.readByte() != 0;
      r.upgradeUris = source.createTypedArrayList(ChannelUri.CREATOR);
      r.updateType = source.readInt();
      r.priority = source.readInt();
      return r;
    }

    public CheckVersionResult[] newArray(int size) {
      return new CheckVersionResult[size];
    }
  };
}
