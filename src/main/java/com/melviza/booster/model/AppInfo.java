/*
 * Wraps an installed package's PackageInfo for listing and searching. Equality and the hash code
 * depend only on the package name. The display title is looked up through PackageManager on first
 * use and cached, and a search keyword built from the title and package name is cached on the
 * first match call. Parcelling writes packageName, title, info and keyword in that order, so
 * cached values that were never computed travel as null and are rebuilt later.
 */
package com.melviza.booster.model;

import java.util.Objects;

import app.system.AppContextHolder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class AppInfo implements Parcelable {

  public String packageName;
  private String mTitle;
  private String mKeyword;
  public PackageInfo info;

  /**
   * info must be non-null, because its packageName is read immediately.
   */
  public AppInfo(PackageInfo info) {
    this.info = info;
    this.packageName = info.packageName;
  }

  /**
   * For example, title "Chess" and package "com.example.chess" give "Chess com.example.chess", so
   * a query can match either part.
   */
  private void generateKeyword() {
    mKeyword = getTitle() + " " + packageName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;
    AppInfo appInfo = (AppInfo) o;
    return Objects.equals(packageName, appInfo.packageName);
  }

  @NonNull
  public String getTitle() {
    // Needs AppContextHolder to hold a context. If the label is missing, "(unknown)" is cached, so
    // the lookup is not tried again.
    if (mTitle == null) { // not cached
      Context context = AppContextHolder.getContext();
      PackageManager pm = context.getPackageManager();
      try {
        mTitle = pm.getApplicationLabel(info.applicationInfo).toString();
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        mTitle = "(unknown)";
      }
    }
    return mTitle;
  }

  @Override
  public int hashCode() {
    // Matches equals, which compares only packageName; a null name hashes to 0.
    return packageName != null ? packageName.hashCode() : 0;
  }

  public boolean match(CharSequence keyword) {
    // lazy initialize a keyword
    if (mKeyword == null) {
      generateKeyword();
    }
    // Case-sensitive substring test, so an empty keyword matches every app.
    return mKeyword.contains(keyword);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.packageName);
    dest.writeString(this.mTitle);
    dest.writeParcelable(this.info, flags);
    dest.writeString(this.mKeyword);
  }

  public AppInfo(Parcel in) {
    this.packageName = in.readString();
    this.mTitle = in.readString();
    // Uses PackageInfo's class loader to rebuild the nested Parcelable.
    this.info = in.readParcelable(PackageInfo.class.getClassLoader());
    this.mKeyword = in.readString();
  }

  public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
    @Override
    public AppInfo createFromParcel(Parcel source) {
      return new AppInfo(source);
    }

    @Override
    public AppInfo[] newArray(int size) {
      return new AppInfo[size];
    }
  };
}
