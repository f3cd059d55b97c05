/*
 * White and black lists of strings, received as JSON and also passed between Android components as
 * a Parcelable. The Parcel constructor reads the arrays in the same order writeToParcel writes
 * them, white list first, so the two must change together. equals and hashCode compare array
 * contents only, so status and message are neither compared nor parcelled.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import app.system.DataValidator;

import java.util.Arrays;

public class GameFilterResponse extends GbNetworkResponse implements Parcelable {
    @Expose
    @SerializedName("white_list")
    public String[] whiteList;

    @Expose
    @SerializedName("black_list")
    public String[] blackList;

    public GameFilterResponse() {
    }

    public GameFilterResponse(Parcel in) {
        whiteList = in.createStringArray();
        blackList = in.createStringArray();
    }

    /**
     * Parcelable requires this static CREATOR so the framework can rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<GameFilterResponse> CREATOR = new Creator<GameFilterResponse>() {
        @Override
        public GameFilterResponse createFromParcel(Parcel in) {
            return new GameFilterResponse(in);
        }

        @Override
        public GameFilterResponse[] newArray(int size) {
            return new GameFilterResponse[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameFilterResponse that = (GameFilterResponse) o;
        return Arrays.equals(whiteList, that.whiteList) && Arrays.equals(blackList, that.blackList);
    }

    @Override
    public int hashCode() {
        int result = Arrays.hashCode(whiteList);
        result = 31 * result + Arrays.hashCode(blackList);
        return result;
    }

    /**
     * Null arrays become zero-length arrays, so an absent list passes; the reply fails if
     * allStringsNotEmpty rejects either array, such as one holding an empty string.
     */
    @Override
    public boolean isValid() {
        if (whiteList == null) {
            whiteList = new String[0];
        }
        if (blackList == null) {
            blackList = new String[0];
        }

        if (!DataValidator.allStringsNotEmpty(whiteList)) {
            return false;
        }

        if (!DataValidator.allStringsNotEmpty(blackList)) {
            return false;
        }

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(whiteList);
        dest.writeStringArray(blackList);
    }
}
