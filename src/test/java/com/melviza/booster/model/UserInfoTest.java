/*
 * Builds UserInfo objects with a given subscription time and redeem time. It checks the VIP
 * checks, the remaining-time figures, and the values vipLogType and fissionLogType derive from
 * them. Revocation, pay type and invite role are set on top of the built object.
 */
package com.melviza.booster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.account.UserInfoKt;

import java.util.concurrent.TimeUnit;

/** The VIP rules the app reads from the user info: subscription time, redeem time, revocation. */
public class UserInfoTest {

    /**
     * A subsLeftMillis of 0 leaves expireTime at 0, meaning no subscription; any other value sets
     * expireTime that far from now. The redeem time is stored as given.
     */
    private static UserInfo user(long subsLeftMillis, long redeemMillis) {
        UserInfo info = new UserInfo();
        info.userId = 7;
        info.uuid = "u";
        info.expireTime = subsLeftMillis == 0 ? 0 : System.currentTimeMillis() + subsLeftMillis;
        info.redeemRemainTime = redeemMillis;
        return info;
    }

    @Test
    public void vipComesFromSubscriptionOrRedeemTime() {
        long day = TimeUnit.DAYS.toMillis(1);

        UserInfo subs = user(2 * day, 0);
        assertTrue(subs.isVipUser());
        assertTrue(subs.isSubsVip());
        assertFalse(subs.onlyHasRedeemRemainTime());
        assertEquals(2, UserInfoKt.vipLogType(subs));

        // One day plus 1 ms of redeem time counts as 2 remaining days, so partial days round up.
        // With expireTime at 0, the subscription reads as expired.
        UserInfo redeem = user(0, day + 1);
        assertTrue(redeem.isVipUser());
        assertTrue(redeem.isExpired());
        assertTrue(redeem.onlyHasRedeemRemainTime());
        assertEquals(2, redeem.redeemRemainDays());
        assertEquals(3, UserInfoKt.vipLogType(redeem));

        UserInfo both = user(day, day);
        assertTrue(both.isSubsAndRedeemVip());
        assertEquals(4, UserInfoKt.vipLogType(both));
        // One day of subscription plus one day of redeem time adds up to at least 2 remaining
        // days.
        assertTrue(both.remainDays() >= 2);

        UserInfo none = user(0, 0);
        assertFalse(none.isVipUser());
        assertEquals(0, none.remainTime());
        assertEquals(0, none.vipState());
        assertEquals(0, UserInfoKt.vipLogType(null));
    }

    @Test
    public void revokedUserHasNoVipLeft() {
        UserInfo info = user(TimeUnit.DAYS.toMillis(3), TimeUnit.DAYS.toMillis(3));
        info.setRevoked(true);
        assertFalse(info.isVipUser());
        assertEquals(0, info.remainTime());
        assertEquals(0, info.getVip());
        // Revocation removes all VIP time, and vipState becomes 2, where a user with no time at
        // all gets 0.
        assertEquals(2, info.vipState());
    }

    @Test
    public void payTypeAndInviteRoleDecideTheLogTypes() {
        UserInfo info = user(TimeUnit.DAYS.toMillis(1), 0);
        info.payType = UserInfo.PAY_TYPE_UNIVERSAL;
        // The universal pay type yields 5, even though the one-day subscription alone would yield
        // 2.
        assertEquals(5, UserInfoKt.vipLogType(info));

        info.fissionUserType = UserInfo.FISSION_BOTH;
        assertEquals("inviter_invitee", UserInfoKt.fissionLogType(info));
        info.fissionUserType = UserInfo.FISSION_INVITEE;
        assertEquals("invitee", UserInfoKt.fissionLogType(info));
        info.fissionUserType = UserInfo.FISSION_NONE;
        assertTrue(info.isNeitherInvite());
        assertEquals("other", UserInfoKt.fissionLogType(info));
    }
}
