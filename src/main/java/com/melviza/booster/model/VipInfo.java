/*
 * Holds a user's membership kind, remaining balance and expiry, parsed by Gson and passed as a
 * Parcelable. The state checks combine vip with remains. A remains of -1 marks trial eligibility
 * or no membership, 0 marks an expired paid membership, and a value above 0 marks a usable
 * balance. writeToParcel and the private Parcel constructor share one field order, and availableIn
 * formats the expiry for display.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import validation.Validatable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class VipInfo implements Validatable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order vip, remains, expire, expiredDuration must match the Parcel constructor.
        dest.writeInt(vip);
        dest.writeLong(remains);
        dest.writeLong(expire);
        dest.writeLong(expiredDuration);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Member.NONE, Member.SENIOR, Member.OVERSEA, Member.TRIAL})
    public @interface Member {
        //  0: 非会员
        //  1：通用vip
        //  2: 海外vip
        //  99：试用vip
        int NONE = 0;
        int SENIOR = 1;
        int OVERSEA = 2;
        int TRIAL = 99;
    }

    @Expose
    @SerializedName("vip")
    public int vip;

    /**
     * remains == -1 且为试用会员时，可参与试用；
     * remains == 0，付费会员已过期；
     * remains > 0，vip余额可用；
     */
    @Expose
    @SerializedName("remains")
    public long remains;

    /**
     * 到期时间
     */
    @Expose
    @SerializedName("expire")
    public long expire;

    @Expose
    @SerializedName("expired_duration")
    public long expiredDuration;

    public VipInfo() {
        // The default state is a non-member with remains -1, which isTrialVipExpired reports as
        // true.
        vip = Member.NONE;
        remains = -1;
        expire = 0;
        expiredDuration = 0;
    }

    private VipInfo(Parcel in) {
        vip = in.readInt();
        remains = in.readLong();
        expire = in.readLong();
        expiredDuration = in.readLong();
    }

    public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel in) {
            return new VipInfo(in);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };

    @Override
    public boolean isValid() {
        // remains may be -1 but no lower, expire must be non-negative, and vip must be one of the
        // four Member values; e.g. vip 3 is rejected.
        if (expire < 0 || remains < -1) return false;
        return vip == Member.NONE || vip == Member.SENIOR || vip == Member.OVERSEA || vip == Member.TRIAL;
    }

    @Override
    @NonNull
    public String toString() {
        return "VipInfo{" +
                "vip=" + vip +
                ", remains=" + remains +
                ", expire=" + expire +
                ", expiredDuration=" + expiredDuration +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VipInfo vipInfo = (VipInfo) o;

        // Only vip and expire decide equality and the hash, so two snapshots with different
        // remains or expiredDuration compare equal.
        if (vip != vipInfo.vip) return false;
        return expire == vipInfo.expire;
    }

    @Override
    public int hashCode() {
        int result = vip;
        result = 31 * result + (int) (expire ^ (expire >>> 32));
        return result;
    }

    public boolean isVipAvailable() {
        // True for a paid or trial membership with a positive balance.
        return isPayVipAvailable() || isTrialVipAvailable();
    }

    /**
     * 判断是否是 付费的通用vip（包含海外） && 还有剩余情况
     */
    public boolean isPayVipAvailable() {
        return (vip == Member.SENIOR || vip == Member.OVERSEA) && remains > 0;
    }

    /**
     * 判断是否是 付费的通用vip（包含海外） && 剩余过了有效期
     */
    public boolean isPayVipExpired() {
        return (vip == Member.SENIOR || vip == Member.OVERSEA) && remains == 0;
    }

    /**
     * 判断是否是 试用的vip && 还有剩余情况
     */
    public boolean isTrialVipAvailable() {
        return vip == Member.TRIAL && remains > 0;
    }

    public boolean isTrialVipExpired() {
        // Treats the trial as ended when vip is NONE and remains is -1, the same state the default
        // constructor produces.
        return vip == Member.NONE && remains == -1;
    }

    public boolean isJoinTrialAvailable() {
        // A TRIAL member with remains -1 may still join the trial; once remains is above 0,
        // isTrialVipAvailable applies instead.
        return vip == Member.TRIAL && remains == -1;
    }

    public String availableIn(Context context) {
        Date date = new Date(expire);
        // expire is read as epoch milliseconds and formatted with the device date format from the
        // given context, so expire 0 gives the epoch date.
        return DateFormat.getDateFormat(context).format(date);
    }
}
