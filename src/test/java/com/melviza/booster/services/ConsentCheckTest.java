package com.melviza.booster.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melviza.booster.ui.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import apiserver.ApiServer;
import app.boost.ui2.AppSessionStore;

/**
 * The consent (CMP) check at launch: the launch screen asks the server for the public IP; outside
 * the EU the check is marked done, so later launches skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentCheckTest {
    @Test
    public void launchOutsideTheEuMarksTheConsentCheckDone() throws Exception {
        ApiServer server = ApiServer.startDefault();
        try {
            assertFalse(AppSessionStore.getPreferences().getBoolean("cmp_checked", false));
            Robolectric.buildActivity(LaunchActivity.class).setup();
            long end = System.currentTimeMillis() + 15_000;
            while (!AppSessionStore.getPreferences().getBoolean("cmp_checked", false) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertTrue(AppSessionStore.getPreferences().getBoolean("cmp_checked", false));
        } finally {
            server.stop();
        }
    }
}
