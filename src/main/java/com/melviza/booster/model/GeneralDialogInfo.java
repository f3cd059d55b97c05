/*
 * Holds an id string and an integer when code, filled by Gson from JSON and passed between Android
 * components as a Parcelable. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them: string first, then int. Because equals and hashCode both use id and
 * when, instances can serve as set or map keys.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import validation.Validatable;

import app.system.DataValidator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class GeneralDialogInfo implements Validatable, Parcelable {
    @Expose
    @SerializedName("id")
    public String id;
    @Expose
    @SerializedName("when")
    public int when;

    public GeneralDialogInfo() {

    }

    /**
     * Reads id before when, matching writeToParcel; reversing either side would scramble both
     * values.
     */
    public GeneralDialogInfo(Parcel in) {
        id = in.readString();
        when = in.readInt();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface When {
        int BEFORE_BOOST = 0;
        int AFTER_BOOST = 1;
        int BEFORE_DOWNLOAD = 2;
        int BEFORE_UPDATE = 3;

        int START_DOWNLOAD = 4;
        int START_UPDATE = 5;

        /**
         * There is no code 6, and isValid rejects it.
         */
        int OPEN_APP = 7;
        int START_DISCOVER = 8;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeneralDialogInfo info = (GeneralDialogInfo) o;
        return when == info.when && Objects.equals(id, info.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, when);
    }

    @Override
    public boolean isValid() {
        // Accepts 0 through 5 and 7 through 8. For 6, both 5 >= 6 and 6 >= 7 are false, so it
        // fails; 9 fails the upper bound. The id must also be non-empty.
        return when >= 0 && (5 >= when || when >= 7) && when <= 8
                && DataValidator.isNotEmpty(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(when);
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor.
     */
    public static final Creator<GeneralDialogInfo> CREATOR = new Creator<GeneralDialogInfo>() {
        @Override
        public GeneralDialogInfo createFromParcel(Parcel in) {
            return new GeneralDialogInfo(in);
        }

        @Override
        public GeneralDialogInfo[] newArray(int size) {
            return new GeneralDialogInfo[size];
        }
    };
}
