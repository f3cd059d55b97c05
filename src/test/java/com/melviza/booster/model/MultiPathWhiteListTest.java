/*
 * Sets port range strings on a MultiPathWhiteList and checks the parsed ranges and isValid.
 */
package com.melviza.booster.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The UDP port ranges of a multi-path white list, as the boost config delivers them. */
public class MultiPathWhiteListTest {

    private static MultiPathWhiteList list(String... ranges) {
        MultiPathWhiteList list = new MultiPathWhiteList();
        list.setPortRangeStrs(new ArrayList<>(Arrays.asList(ranges)));
        return list;
    }

    @Test
    public void badRangesAreSkippedButFailValidation() {
        // Only 1000-2000 and 443-443 parse. A negative start, a reversed pair, letters and a pair
        // reaching 70000 are dropped, yet isValid still reports false. An empty list is valid and
        // yields no ranges.
        MultiPathWhiteList mixed = list("1000-2000", "443-443", "-1-5", "9-3", "a-b", "0-70000");
        List<List<Integer>> ranges = mixed.getPortRanges();
        assertEquals(2, ranges.size());
        assertEquals(Arrays.asList(1000, 2000), ranges.get(0));
        assertEquals(Arrays.asList(443, 443), ranges.get(1));
        assertFalse(mixed.isValid());

        assertTrue(list("1-65535").isValid());
        assertTrue(new MultiPathWhiteList().isValid());
        assertTrue(new MultiPathWhiteList().getPortRanges().isEmpty());
    }
}
