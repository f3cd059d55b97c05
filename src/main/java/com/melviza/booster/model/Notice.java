/*
 * Holds a notice parsed by Gson and passed between components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep the same field order, and equals and hashCode cover that same
 * set of parcelled fields. When a required string check fails, isValid logs the whole object
 * through Logger2.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.log.Logger2;
import app.system.DataValidator;

import common.DebugDump;
import validation.Validatable;

import java.util.Objects;

public class Notice implements Validatable, Parcelable {
    @Expose
    @SerializedName("id")
    @NonNull
    public String id = "";

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("summary")
    public String summary;

    @Expose
    @SerializedName("url")
    public String url;

    @Expose
    @SerializedName("time")
    public long time;

    public long receivedTimestamp = 0;

    @Expose
    @SerializedName("readed")
    public boolean readed = false;

    /**
     * Hours a read notice lives; stays 72 when the JSON omits it, since the no-arg constructor
     * keeps the default.
     */
    @Expose
    @SerializedName("read_limit")
    public int readLifetimeHours = 72;

    /**
     * Hours an unread notice lives; defaults to 168, which is seven days.
     */
    @Expose
    @SerializedName("unread_limit")
    public int unReadLifetimeHours = 168;

    /**
     * Parcelled and compared, but not exposed to Gson.
     */
    public boolean expired = false;

    public Notice() {

    }

    public Notice(Parcel in) {
        String readString = in.readString();
        // A null id from the parcel becomes empty, so id is never null when equals and hashCode
        // use it directly.
        id = readString != null ? readString : "";
        title = in.readString();
        summary = in.readString();
        url = in.readString();
        time = in.readLong();
        // Booleans travel as one byte, with nonzero meaning true, matching writeToParcel.
        readed = in.readByte() != 0;
        readLifetimeHours = in.readInt();
        unReadLifetimeHours = in.readInt();
        expired = in.readByte() != 0;
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Notice notice = (Notice) o;
        if (time != notice.time) return false;
        if (readed != notice.readed) return false;
        // id is called directly because it is kept non-null; the nullable strings go through
        // Objects.equals.
        if (!id.equals(notice.id)) return false;
        if (!Objects.equals(title, notice.title)) return false;
        if (!Objects.equals(summary, notice.summary)) return false;
        if (readLifetimeHours != notice.readLifetimeHours) return false;
        if (unReadLifetimeHours != notice.unReadLifetimeHours) return false;
        if (expired != notice.expired) return false;
        return Objects.equals(url, notice.url);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        // Folds the 64-bit time into an int by XORing its high and low halves.
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (readed ? 1 : 0);
        result = 31 * result + readLifetimeHours;
        result = 31 * result + unReadLifetimeHours;
        result = 31 * result + (expired ? 1 : 0);
        return result;
    }

    @Override
    public boolean isValid() {
        // All four strings must pass DataValidator; a failure logs the dump and returns false
        // before time is checked.
        if ((!DataValidator.allStringsNotEmpty(id, title, summary, url))) {
            Logger2.error("DATA", "The content of the notice is illegal:" + new DebugDump().dump(this));
            return false;
        }
        // time must be positive.
        return time > 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(url);
        dest.writeLong(time);
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(readLifetimeHours);
        dest.writeInt(unReadLifetimeHours);
        dest.writeByte((byte) (expired ? 1 : 0));
    }

}
