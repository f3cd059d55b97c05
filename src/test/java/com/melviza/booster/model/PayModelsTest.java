/*
 * Parses pay answers with DebugDump.parseType and checks what isValid and the model getters make
 * of them. The universal answer is trimmed to payable products and usable pay methods, and its
 * durations are turned into SubsItemPrice periods. Subscription groups drop entries without a
 * group id. Redeem answers are judged by their result code.
 */
package com.melviza.booster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melviza.booster.model.pay.SubsItemPrice;
import com.melviza.booster.model.pay.SubsProductsResponse;
import com.melviza.booster.model.pay.UniversalPayProductResponse;

import common.DebugDump;

/**
 * The pay answers as the request layer reads them (DebugDump.parseType, then isValid): what the
 * subscription and external pay pages may offer, and which redeem answers they accept.
 */
@RunWith(RobolectricTestRunner.class)
public class PayModelsTest {

    /**
     * Class.cast turns a parsed object of the wrong type into a ClassCastException and lets null
     * through.
     */
    private static <T> T parse(String json, Class<T> type) {
        return type.cast(DebugDump.parseType(json, type));
    }

    @Test
    public void universalOffersKeepOnlyPayableProductsAndMethods() {
        // Of three products, the one priced 0 is dropped. Of three pay type and method pairs, only
        // 160 with BANK_CARD is kept, so two products and one method remain.
        UniversalPayProductResponse response = parse("{\"status\":\"ok\",\"products\":["
                + "{\"thirdparty_product_id\":\"year\",\"price\":99900,\"currency_symbol\":\"$\",\"price_unit\":\"USD\",\"duration_quantity\":1,\"duration_unit\":3},"
                + "{\"thirdparty_product_id\":\"free\",\"price\":0,\"duration_quantity\":1,\"duration_unit\":2},"
                + "{\"thirdparty_product_id\":\"two_weeks\",\"price\":300,\"currency_symbol\":\"$\",\"price_unit\":\"USD\",\"duration_quantity\":14,\"duration_unit\":0}],"
                + "\"pay_type_method\":[{\"pay_type\":160,\"pay_method\":\"BANK_CARD\"},{\"pay_type\":1,\"pay_method\":\"BANK_CARD\"},"
                + "{\"pay_type\":160,\"pay_method\":\"CASH\"}]}", UniversalPayProductResponse.class);
        assertTrue(response.isValid());
        assertEquals(2, response.products.size());
        assertEquals(1, response.payTypeMethod.size());
        assertEquals("DUKPAY_CARD", response.payTypeMethod.get(0).getLogType());

        // A year is offered as twelve months, days as whole weeks.
        SubsItemPrice year = response.products.get(0).toSubsItemPrice();
        assertEquals(SubsItemPrice.TYPE_MONTH, year.getPeriodType());
        assertEquals(12, year.getPeriodCnt());
        assertTrue(year.isAnnualOffer());
        // The fourteen-day product becomes 14 / 7 = 2 weeks.
        SubsItemPrice weeks = response.products.get(1).toSubsItemPrice();
        assertEquals(SubsItemPrice.TYPE_WEEK, weeks.getPeriodType());
        assertEquals(2, weeks.getPeriodCnt());

        // Neither an answer with an empty method list nor one with no products passes isValid.
        assertFalse(parse("{\"products\":[{\"thirdparty_product_id\":\"m\",\"price\":100,\"duration_quantity\":1,\"duration_unit\":2}],"
                + "\"pay_type_method\":[]}", UniversalPayProductResponse.class).isValid());
        assertFalse(parse("{\"products\":[]}", UniversalPayProductResponse.class).isValid());
    }

    @Test
    public void subscriptionGroupsAndRedeemAnswersFollowTheirRules() {
        // The group with an empty group_id is dropped, leaving vip. An answer whose only group is
        // such an entry is invalid.
        SubsProductsResponse groups = parse("{\"groups\":[{\"group_id\":\"\",\"products\":[]},"
                + "{\"group_id\":\"vip\",\"products\":[{\"product_id\":\"monthly\",\"discounts\":[]}]}]}", SubsProductsResponse.class);
        assertTrue(groups.isValid());
        assertEquals(1, groups.getProductGroups().size());
        assertEquals("vip", groups.getProductGroups().get(0).getProductId());
        assertFalse(parse("{\"groups\":[{\"group_id\":\"\",\"products\":[]}]}", SubsProductsResponse.class).isValid());

        // A success must carry what was redeemed and the new user info; a refusal needn't.
        assertFalse(parse("{\"status\":\"ok\",\"result\":0}", RedeemResponse.class).isValid());
        // Result 2 is valid without redeem details and maps to VIP_CONFLICT. It reads a transfer
        // count of 2 although the JSON has none.
        RedeemResponse conflict = parse("{\"status\":\"ok\",\"result\":2}", RedeemResponse.class);
        assertTrue(conflict.isValid());
        assertEquals(RedeemResult.VIP_CONFLICT, RedeemResult.Companion.fromInt(conflict.getResult()));
        assertEquals(2, conflict.getLeftTransferTimes());
    }
}
