package com.melviza.booster.model.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

import common.DebugDump;
import validation.Validatable;

/**
 * The signed-in user as the server reports it: ids, the VIP time bought by subscription (up to
 * expire_time) and by redeem codes (redeem_remain_time, used after the subscription ends), and
 * the invite (fission) role. Stored as JSON in the preferences.
 */
public class UserInfo implements Validatable {

    public static final int PAY_TYPE_GOOGLE_PLAY = 0;
    public static final int PAY_TYPE_EXTERNAL = 1;
    public static final int PAY_TYPE_UNIVERSAL = 2;

    public static final int FISSION_NONE = 0;
    public static final int FISSION_INVITER = 1;
    public static final int FISSION_INVITEE = 2;
    public static final int FISSION_BOTH = 3;

    @Expose
    @SerializedName("user_id")
    public long userId;

    @Expose
    @SerializedName("uuid")
    public String uuid = "";

    /**
     * End of the subscription VIP, in epoch milliseconds; 0 when never subscribed.
     */
    @Expose
    @SerializedName("expire_time")
    public long expireTime;

    /**
     * VIP time left from redeem codes, in milliseconds.
     */
    @Expose
    @SerializedName("redeem_remain_time")
    public long redeemRemainTime;

    @Expose
    @SerializedName("has_subscribed")
    public boolean hasSubscribed;

    @Expose
    @SerializedName("cancel_renewal")
    public boolean cancelRenewal;

    @Expose
    @SerializedName("sub_paused")
    private boolean subPaused;

    /**
     * When a paused subscription resumes, in epoch milliseconds; 0 when unknown.
     */
    @Expose
    @SerializedName("sub_resume_time")
    public long subResumeTime;

    @Expose
    @SerializedName("sub_product_id")
    @NonNull
    public String subProductId = "";

    @Expose
    @SerializedName("subs_period")
    @Nullable
    public SubsPeriod subsPeriod;

    @Expose
    @SerializedName("subscription_state")
    @Nullable
    public String subscriptionState;

    /**
     * How the VIP was bought: one of the PAY_TYPE_ values.
     */
    @Expose
    @SerializedName("pay_type")
    public int payType = PAY_TYPE_GOOGLE_PLAY;

    @Expose
    @SerializedName("lto_user_type")
    public int ltoUserType;

    /**
     * One of the FISSION_ values.
     */
    @Expose
    @SerializedName("fission_user_type")
    public int fissionUserType = FISSION_NONE;

    @Expose
    @SerializedName("can_claim_trial")
    private boolean canClaimTrial;

    /**
     * Minutes of VIP granted by the last reward upgrade; 0 when none.
     */
    @Expose
    @SerializedName("upgrade_reward")
    public int upgradeReward;

    /**
     * Set on the device when the server revokes the uuid; a revoked user has no VIP.
     */
    @Expose
    @SerializedName("revoked")
    private boolean revoked;

    public long getUserId() {
        return userId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isSubPaused() {
        return subPaused;
    }

    public boolean getCanClaimTrial() {
        return canClaimTrial;
    }

    public boolean isRevoked() {
        return revoked;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    /**
     * The subscription has run out (or never started).
     */
    public boolean isExpired() {
        return expireTime <= System.currentTimeMillis();
    }

    public boolean isSubsVip() {
        return !revoked && !isExpired();
    }

    public boolean isRedeemVip() {
        return !revoked && redeemRemainTime > 0;
    }

    public boolean isSubsAndRedeemVip() {
        return isSubsVip() && isRedeemVip();
    }

    /**
     * VIP time is left only from redeem codes.
     */
    public boolean onlyHasRedeemRemainTime() {
        return isRedeemVip() && !isSubsVip();
    }

    public boolean isVipUser() {
        return isSubsVip() || isRedeemVip();
    }

    /**
     * 1 for a VIP, else 0.
     */
    public int getVip() {
        return isVipUser() ? 1 : 0;
    }

    /**
     * 1 for a VIP, 2 for a user whose VIP has ended, 0 for one who never had it.
     */
    public int vipState() {
        if (isVipUser()) return 1;
        return hasSubscribed || expireTime > 0 ? 2 : 0;
    }

    public boolean isExternalPayUser() {
        return payType == PAY_TYPE_EXTERNAL;
    }

    public boolean isUniversalPayUser() {
        return payType == PAY_TYPE_UNIVERSAL;
    }

    /**
     * All VIP time left in milliseconds: the rest of the subscription, then the redeem time.
     */
    public long remainTime() {
        if (revoked) return 0;
        long subsRemain = Math.max(0, expireTime - System.currentTimeMillis());
        return subsRemain + Math.max(0, redeemRemainTime);
    }

    /**
     * Days of VIP left, a started day counting as a whole one.
     */
    public int remainDays() {
        return (int) ceilDays(remainTime());
    }

    /**
     * Days of redeem time left, a started day counting as a whole one.
     */
    public long redeemRemainDays() {
        return ceilDays(Math.max(0, redeemRemainTime));
    }

    private static long ceilDays(long millis) {
        long day = TimeUnit.DAYS.toMillis(1);
        return (millis + day - 1) / day;
    }

    public boolean isInviter() {
        return fissionUserType == FISSION_INVITER;
    }

    public boolean isInvitee() {
        return fissionUserType == FISSION_INVITEE;
    }

    public boolean isBothInvite() {
        return fissionUserType == FISSION_BOTH;
    }

    public boolean isNeitherInvite() {
        return !isInviter() && !isInvitee() && !isBothInvite();
    }

    /**
     * A user must have a positive id and a uuid.
     */
    @Override
    public boolean isValid() {
        return userId > 0 && uuid != null && !uuid.isEmpty();
    }

    @NonNull
    @Override
    public String toString() {
        return new DebugDump().dump(this);
    }
}
