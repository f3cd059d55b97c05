/*
 * Describes an image list to show, starting at index, with a delete-button flag and a game id; it
 * is read by Gson and passed as a Parcelable. The Parcel constructor reads index, images,
 * showDelete and gid in the order writeToParcel writes them, so the two must change together.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import validation.Validatable;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.Objects;

public class ViewImages implements Validatable, Parcelable {
    @Expose
    @SerializedName("index")
    public int index;

    @Expose
    @SerializedName("show_delete")
    public boolean showDelete;

    @Expose
    @SerializedName("images")
    public ArrayList<String> images;

    @Expose
    @SerializedName("gid")
    public String gid;

    public ViewImages() {

    }

    public ViewImages(Parcel in) {
        index = in.readInt();
        // createStringArrayList pairs with writeStringList, so a null list written there comes
        // back as null.
        images = in.createStringArrayList();
        showDelete = in.readByte() != 0;
        gid = in.readString();
    }

    public static final Creator<ViewImages> CREATOR = new Creator<ViewImages>() {
        @Override
        public ViewImages createFromParcel(Parcel in) {
            return new ViewImages(in);
        }

        @Override
        public ViewImages[] newArray(int size) {
            return new ViewImages[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewImages viewImages = (ViewImages) o;
        // gid is left out of equality and the hash, so two instances that differ only in gid
        // compare equal.
        return index == viewImages.index
                && showDelete == viewImages.showDelete
                && Objects.equals(images, viewImages.images);
    }

    @Override
    public int hashCode() {
        return Objects.hash(index, images, showDelete);
    }

    @Override
    public boolean isValid() {
        // Validity depends only on images passing DataValidator.allNotEmpty; index is not checked
        // against the list size.
        return DataValidator.allNotEmpty(this.images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeStringList(this.images);
        dest.writeByte((byte) (this.showDelete ? 1 : 0));
        dest.writeString(this.gid);

    }
}
