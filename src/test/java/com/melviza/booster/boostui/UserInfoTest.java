/*
 * Resets the user with Returning.user(), then makes two fetchUserInfo calls against the running
 * API server before either can finish. It waits until both callbacks have fired. It then checks
 * that each fired exactly once, that the info can be read back, and that it was written to the
 * preferences.
 */
package com.melviza.booster.boostui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import app.boost.ui2.AppPreferences;
import app.boost.ui2.UserInfoManager;

/**
 * The user's account is fetched from the API server, kept for later reads and every waiting
 * caller hears of it once.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void accountIsFetchedAndStored() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            Returning.user();
            List<Object> first = new ArrayList<>();
            List<Object> second = new ArrayList<>();
            // Issued while the first fetch is still pending, so both callers wait on the same
            // fetch.
            UserInfoManager.INSTANCE.fetchUserInfo(null, first::add);
            UserInfoManager.INSTANCE.fetchUserInfo(null, second::add);
            assertTrue(Returning.await(() -> !first.isEmpty() && !second.isEmpty()));
            // One answer for each caller, not one per fetch that was made.
            assertEquals(1, first.size());
            assertEquals(1, second.size());
            assertNotNull(UserInfoManager.getUserInfo());
            // The empty default makes a missing key fail the same way as an empty value.
            assertFalse(AppPreferences.getPrefs().getString("pref_key_user_info", "").isEmpty());
        } finally {
            server.stop();
        }
    }
}
