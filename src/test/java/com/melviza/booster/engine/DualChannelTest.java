/*
 * Checks that the multi-tunnel monitor registers one network callback per network type with the
 * connectivity service, passes each network that comes up to a registered listener, and removes
 * its callbacks when stopped. The test plays the system's part by calling the recorded callbacks
 * directly with made-up networks. It also checks that cellular is not reported usable while no
 * boost runs, even though that network is up.
 */
package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sybetro.utils.MultiTunnelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;

import app.boost4.BoostSetup;

/**
 * Dual channel: the boost watches Wi-Fi and cellular side by side; the second channel counts only
 * while a boost runs with dual channel allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class DualChannelTest {

    @Test
    public void monitorTracksBothNetworksUntilStopped() {
        BoostSetup.setup();
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        MultiTunnelManager.OnNetworkActiveListener listener = new MultiTunnelManager.OnNetworkActiveListener() {
            @Override
            public void onAvailable(int type) {
                events.add("up " + type);
            }

            @Override
            public void onUnavailable(int type) {
                events.add("down " + type);
            }
        };
        MultiTunnelManager.registerNetworkStateChangeListener(listener);
        MultiTunnelManager.startMonitor(app, null);
        assertTrue(MultiTunnelManager.isRunning());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are copied into a new list so the loop below does not walk the shadow's
        // own collection while the callbacks run.
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>(shadowOf(cm).getNetworkCallbacks());
        // The loop below does not tell the two callbacks apart; the two events checked afterwards
        // show that one serves Wi-Fi and the other cellular.
        assertEquals(2, callbacks.size());
        // Ids start at 100 and rise by one, so each callback gets its own network object.
        int id = 100;
        for (ConnectivityManager.NetworkCallback callback : callbacks) {
            callback.onAvailable(ShadowNetwork.newInstance(id++));
        }
        assertTrue(events.contains("up " + MultiTunnelManager.TYPE_WIFI));
        assertTrue(events.contains("up " + MultiTunnelManager.TYPE_MOBILE));
        assertTrue(MultiTunnelManager.isNetworkAvailable(MultiTunnelManager.TYPE_WIFI));
        // No boost runs, so the cellular channel is not offered.
        assertFalse(MultiTunnelManager.isNetworkAvailable(MultiTunnelManager.TYPE_MOBILE));

        // The listener is registered apart from the monitor, so it is also removed apart from it;
        // stopping the monitor must drop both callbacks and leave no network reported available.
        MultiTunnelManager.stopMonitor(app);
        MultiTunnelManager.unregisterNetworkStateChangeListener(listener);
        assertFalse(MultiTunnelManager.isRunning());
        assertTrue(shadowOf(cm).getNetworkCallbacks().isEmpty());
        assertFalse(MultiTunnelManager.isNetworkAvailable(MultiTunnelManager.TYPE_WIFI));
    }
}
