/*
 * Carries tuning settings that Gson reads from JSON and that move between processes as a
 * Parcelable. The Parcel constructor and writeToParcel move the same twelve fields in the same
 * order. A new field must go into both at the same position, or every later value is read into the
 * wrong field. isValid both checks and repairs values, filling defaults for missing or negative
 * ones, so it should run before the fields are used.
 */
package com.sybetro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import validation.Validatable;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class AccConfig implements Validatable, Parcelable {

    @Expose
    @SerializedName("mtu")
    public int mtu;

    @Expose
    @SerializedName("mss")
    public int mss;

    @Expose
    @SerializedName("keep_alive_duration")
    public int keepAliveDuration;

    @Expose
    @SerializedName("keep_alive_duration_when_lock")
    public int keepAliveDurationWhenLock;

    @Expose
    @SerializedName("keep_alive_duration_when_unlock")
    public int keepAliveDurationWhenUnlock;

    @Expose
    @SerializedName("mainlink_login_timeout")
    public long mainLinkLoginTimeout;

    @Expose
    @SerializedName("allowed_application")
    public List<String> allowedApplications;

    @Expose
    @SerializedName("score_range_gap")
    public int scoreRangeGap = 1;

    @Expose
    @SerializedName("enable_sproxy_confusion")
    public boolean enableSproxyConfusion = false;

    @Expose
    @SerializedName("udp_socket_send_buffer")
    public long udpSocketSendBufferSize;

    @Expose
    @SerializedName("udp_socket_recv_buffer")
    public long udpSocketRecvBufferSize;

    @Expose
    @SerializedName("select_node_speed_test_timeout")
    public int selectNodeSpeedTestTimeout;

    /**
     * Reads fields in exactly the order writeToParcel writes them, and the boolean comes back from
     * one byte where nonzero means true.
     */
    public AccConfig(Parcel in) {
        mtu = in.readInt();
        mss = in.readInt();
        keepAliveDuration = in.readInt();
        keepAliveDurationWhenLock = in.readInt();
        keepAliveDurationWhenUnlock = in.readInt();
        mainLinkLoginTimeout = in.readLong();
        allowedApplications = in.createStringArrayList();
        scoreRangeGap = in.readInt();
        enableSproxyConfusion = in.readByte() != 0;
        udpSocketSendBufferSize = in.readLong();
        udpSocketRecvBufferSize = in.readLong();
        selectNodeSpeedTestTimeout = in.readInt();
    }

    public static final Creator<AccConfig> CREATOR = new Creator<AccConfig>() {
        @Override
        public AccConfig createFromParcel(Parcel in) {
            return new AccConfig(in);
        }

        @Override
        public AccConfig[] newArray(int size) {
            return new AccConfig[size];
        }
    };

    /**
     * Changes this object while checking it. A null list becomes empty before the validator sees
     * it. If DataValidator.allNotEmpty rejects the list, the method returns false before any
     * default below is filled. The lock and unlock keep-alives fall back to keepAliveDuration:
     * keepAliveDuration 30 with keepAliveDurationWhenLock 0 gives 30. If keepAliveDuration is
     * itself 0, they copy 0 and the final check fails.
     */
    @Override
    public boolean isValid() {
        if (allowedApplications == null) {
            allowedApplications = new ArrayList<>();
        }
        if (!DataValidator.allNotEmpty(allowedApplications)) {
            return false;
        }
        if (scoreRangeGap <= 0) {
            scoreRangeGap = 1;
        }
        if (keepAliveDurationWhenUnlock <= 0) {
            keepAliveDurationWhenUnlock = keepAliveDuration;
        }
        if (keepAliveDurationWhenLock <= 0) {
            keepAliveDurationWhenLock = keepAliveDuration;
        }
        if (mss < 0) {
            mss = 0;
        }
        if (mainLinkLoginTimeout <= 0) {
            // Timeouts of zero or less get 5000 here and 3000 below, so neither stays non-positive
            // past this point.
            mainLinkLoginTimeout = 5000;
        }
        if (selectNodeSpeedTestTimeout <= 0) {
            selectNodeSpeedTestTimeout = 3000;
        }
        if (udpSocketSendBufferSize < 0) {
            udpSocketSendBufferSize = 0L;
        }
        if (udpSocketRecvBufferSize < 0) {
            udpSocketRecvBufferSize = 0L;
        }
        // mtu and keepAliveDuration have no fallback, so either being zero or negative makes the
        // whole config invalid.
        return mtu > 0 && keepAliveDuration > 0 && mainLinkLoginTimeout > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mtu);
        dest.writeInt(mss);
        dest.writeInt(keepAliveDuration);
        dest.writeInt(keepAliveDurationWhenLock);
        dest.writeInt(keepAliveDurationWhenUnlock);
        dest.writeLong(mainLinkLoginTimeout);
        dest.writeStringList(allowedApplications);
        dest.writeInt(scoreRangeGap);
        // Written as one byte, 1 or 0, to match the readByte test in the constructor.
        dest.writeByte((byte) (enableSproxyConfusion ? 1 : 0));
        dest.writeLong(udpSocketSendBufferSize);
        dest.writeLong(udpSocketRecvBufferSize);
        dest.writeInt(selectNodeSpeedTestTimeout);
    }
}
