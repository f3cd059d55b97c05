/*
 * Checks FlashSaleManager.canShowFlashSale as its inputs are changed one at a time through shared
 * preferences and UserInfoManager. The test sets the A/B group, then stores the products parsed
 * from PRODUCTS, then a stored end time for the plan, then a later expiry for the user, and checks
 * the answer after each step. user builds a UserInfo with only expireTime set.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melviza.booster.model.account.UserInfo;
import com.melviza.booster.model.pay.BasePlanInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.boost.ui2.AppPreferences;
import app.boost.ui2.FlashSaleManager;
import app.boost.ui2.SubsPlanUtils;
import app.boost.ui2.UserInfoManager;
import common.DebugDump;
import com.melviza.booster.model.pay.SubsProductsResponse;

/**
 * The limited-time offer: a non-VIP user outside the long-offer groups gets the type 4 plan while
 * it has time left; a VIP or a plan whose time is over gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    /**
     * One group with one product of user_type 4 and one discount; getFlashSaleUserType is expected
     * to report that 4.
     */
    static final String PRODUCTS = "{\"groups\":[{\"group_id\":\"vip_subscription\",\"products\":[{\"product_id\":\"monthly_offer\","
            + "\"user_type\":4,\"discounts\":[{\"offer_id\":\"o1\",\"promotional_text\":\"50% off\",\"promotional_num\":50}]}]}]}";

    /**
     * The test treats expireTime 0 as a non-VIP user and a time one day ahead as a VIP.
     */
    static UserInfo user(long expireTime) {
        UserInfo info = new UserInfo();
        info.expireTime = expireTime;
        return info;
    }

    @Test
    public void offerFollowsUserAndPlanTime() throws Exception {
        Returning.user();
        AppPreferences.getPrefs().edit().putString("pref_key_sensors_ab_group", "flash_sale_a").commit();
        // The group is set but no products are stored yet, so no offer is expected.
        assertFalse(FlashSaleManager.INSTANCE.canShowFlashSale());

        FlashSaleManager.INSTANCE.saveFlashSaleProducts2(new DebugDump().fromJson(SubsProductsResponse.class, PRODUCTS));
        UserInfoManager.saveUserInfo(user(0));
        assertTrue(FlashSaleManager.INSTANCE.canShowFlashSale());
        // Products and a non-VIP user together make the offer show, with the product's user_type
        // passed through.
        assertEquals(4, FlashSaleManager.INSTANCE.getFlashSaleUserType());

        BasePlanInfo plan = FlashSaleManager.INSTANCE.loadFlashSaleProducts2().getProductGroups().get(0).getBasePlans().get(0);
        // The key is built from the plan itself; a stored time one second in the past marks the
        // plan's time as over.
        AppPreferences.getPrefs().edit().putLong(SubsPlanUtils.INSTANCE.buildPlanKey(plan), System.currentTimeMillis() - 1000).commit();
        assertFalse(FlashSaleManager.INSTANCE.canShowFlashSale());

        // Removing the key brings the plan back, so the VIP expiry one day ahead (86,400,000 ms)
        // is what blocks the offer next.
        AppPreferences.getPrefs().edit().remove(SubsPlanUtils.INSTANCE.buildPlanKey(plan)).commit();
        UserInfoManager.saveUserInfo(user(System.currentTimeMillis() + 86_400_000L));
        assertFalse(FlashSaleManager.INSTANCE.canShowFlashSale());
    }
}
