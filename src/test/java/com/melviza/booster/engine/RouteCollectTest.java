/*
 * Feeds RouteCollect's singleton a series of VPN connection reports for one installed game, then
 * checks the route log it emits once handleSocks5UploadDomains is called for the node. The game's
 * package is installed in the shadow package manager and tied to a game id in UidCache, and its
 * uid is read back so the reports carry that same uid. The log is read from EventLogger's shared
 * cachedLogs list, at the index the list had before the upload call.
 */
package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melviza.booster.model.log.GameRouteLog;
import com.sybetro.model.DomainPacketCache;
import com.sybetro.model.GameId;
import com.sybetro.utils.UidCache;
import com.sybetro.vpn.DSL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.boost3.RouteCollect;
import app.log.EventLogger;

/**
 * The routes a boosted game's traffic took, as the VPN reports its connections: collected per
 * game, without DNS, private addresses, the node itself or other apps, and logged once the game is
 * no longer boosted.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteCollectTest {

    private static DSL.RouteCollectParam connection(int uid, String ip, int port, int protocol) {
        return DSL.RouteCollectParam.newBuilder().setUid(uid).setProxyIP("45.33.10.1").setProxyPort(443)
                .setDestIP(ip).setDestPort(port).setProtocol(protocol).setTxSize(100).setRxSize(300)
                .setTxPackets(2).setRxPackets(3).build();
    }

    @Test
    public void gameConnectionsBecomeItsRouteLog() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.skyraiders";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        UidCache.add(new GameId("10001", -1), List.of("com.example.skyraiders"), null);
        int uid = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.example.skyraiders", 0).applicationInfo.uid;

        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "45.33.10.9", 7777, 17));
        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "45.33.10.9", 7777, 17));
        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "45.33.10.9", 7777, 6));
        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "8.8.8.8", 53, 17));
        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "192.168.1.5", 7777, 17));
        RouteCollect.INSTANCE.updateRouteQueue(connection(uid, "45.33.10.1", 443, 6));
        RouteCollect.INSTANCE.updateRouteQueue(connection(10999, "45.33.10.10", 80, 6));
        int before = EventLogger.cachedLogs.size();
        RouteCollect.INSTANCE.handleSocks5UploadDomains("45.33.10.1", new DomainPacketCache());

        // Waits up to 100 × 50 ms = 5 s for a log past the recorded index; if none arrives,
        // get(before) fails the test.
        for (int i = 0; i < 100 && EventLogger.cachedLogs.size() == before; i++) {
            Thread.sleep(50);
        }
        GameRouteLog log = (GameRouteLog) EventLogger.cachedLogs.get(before);
        JsonObject value = log.value.getAsJsonObject();
        assertEquals("10001", value.get("gid").getAsString());
        JsonArray routes = value.getAsJsonArray("routes");
        assertEquals(2, routes.size());
        // The bigger route first; the UDP route sums both of its connections.
        JsonObject udp = routes.get(0).getAsJsonObject();
        assertEquals("45.33.10.9:7777", udp.get("address").getAsString());
        assertEquals("udp", udp.get("type").getAsString());
        // The count 10 is 2 reports × (2 + 3) packets.
        assertEquals(10, udp.get("count").getAsInt());
        assertEquals("tcp", routes.get(1).getAsJsonObject().get("type").getAsString());
    }
}
