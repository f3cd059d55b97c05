/*
 * Builds an OTHERS event with othersLog and checks which of the given pairs reach its JSON value.
 */
package com.melviza.booster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melviza.booster.model.log.BaseLog;
import com.melviza.booster.model.log.OthersLogKtKt;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OTHERS event that every page log (pay's included) is built as. */
@RunWith(RobolectricTestRunner.class)
public class EventLogsTest {

    @Test
    public void othersLogCarriesTheEventNameAndOnlyJsonValues() {
        JsonArray plans = new JsonArray();
        plans.add("monthly");
        // A null pair is skipped, a null value and a String[] are left out, and a JsonArray and a
        // boolean are kept. The second enter_source replaces 10001 with "again", and
        // user_ab_status 0 appears without being passed.
        BaseLog log = OthersLogKtKt.othersLog("SUBS_BUY_CLICK", new Pair<>("enter_source", 10001),
                new Pair<>("op_id", null), new Pair<>("plans", plans), new Pair<>("gids", new String[]{"g1"}),
                null, new Pair<>("enter_source", "again"), new Pair<>("trial", true));
        assertEquals("OTHERS", log.key);
        JsonObject value = log.value.getAsJsonObject();
        assertEquals("SUBS_BUY_CLICK", value.get("type").getAsString());
        assertEquals(0, value.get("user_ab_status").getAsInt());
        assertEquals("again", value.get("enter_source").getAsString());
        assertEquals("monthly", value.getAsJsonArray("plans").get(0).getAsString());
        assertEquals(true, value.get("trial").getAsBoolean());
        assertFalse(value.has("op_id"));
        assertFalse(value.has("gids"));
    }
}
