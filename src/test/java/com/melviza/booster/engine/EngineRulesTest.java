/*
 * Unit checks of engine data types that need no app start-up. They cover how a ban-list rule
 * matches a connection by its type, how validation strips empty entries and rejects incomplete
 * rules, and that protobuf proxy messages keep every field through their byte form. They also
 * check that losing a network drops the IPv4 delay from a node's echo result.
 */
package com.melviza.booster.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.system.OsConstants;

import com.sybetro.model.Acc;
import com.sybetro.model.BanList;
import com.sybetro.model.Ping;
import com.sybetro.task.Acc6EchoResult;
import com.sybetro.task.DualEchoDelay;
import com.sybetro.task.EchoDelay;
import com.sybetro.vpn.DSL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The ban-list rules the boost filters traffic with, and the native link's messages as the boost
 * process exchanges them.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

    @Test
    public void banListMatchesDomainsAndSubnetsByProtocol() {
        // The domain pattern is a regular expression (the dot is escaped) and still matches the
        // subdomain cdn.ads.example, so it need not cover the whole host name; protocol, ip and
        // port take no part.
        BanList domain = new BanList("domain", null, null, "ads\\.example", 0, null, null, false);
        assertTrue(domain.matchDomain(OsConstants.IPPROTO_TCP, "cdn.ads.example", "1.2.3.4", 443));
        assertFalse(domain.matchDomain(OsConstants.IPPROTO_TCP, "game.example", "1.2.3.4", 443));

        BanList udp = new BanList("udp", "10.1.0.0", "255.255.0.0", null, 53, null, null, false);
        assertTrue(udp.matchDomain(OsConstants.IPPROTO_UDP, "", "10.1.2.3", 53));
        assertFalse(udp.matchDomain(OsConstants.IPPROTO_UDP, "", "10.1.2.3", 54));
        assertFalse(udp.matchDomain(OsConstants.IPPROTO_TCP, "", "10.1.2.3", 53));
        assertFalse(udp.matchDomain(OsConstants.IPPROTO_UDP, "", "10.2.0.1", 53));

        // A region_packet rule with no regions matches nothing, even though it carries a packet
        // pattern.
        BanList region = new BanList("region_packet", null, null, null, 0, null, "ab", false);
        assertFalse(region.matchDomain(OsConstants.IPPROTO_UDP, "any", "10.1.2.3", 1));
    }

    @Test
    public void banListValidationCleansAndRejects() {
        // isValid changes the rule as well as judging it, so the regions and pattern are read
        // after it: the empty region is gone and the pattern "abc" comes back empty.
        BanList rule = new BanList("region_packet", null, null, null, 0,
                new ArrayList<>(Arrays.asList("jp", "", "kr")), "abc", true);
        assertTrue(rule.isValid());
        assertEquals(Arrays.asList("jp", "kr"), rule.getRegions());
        assertEquals("", rule.getPacketPattern());

        // Each rule here is rejected for a different reason: http with a full address and mask,
        // tcp with no subnet, domain with an empty pattern, and udp with a negative port.
        assertFalse(new BanList("http", "1.1.1.1", "255.255.255.255", null, 0, null, null, false).isValid());
        assertFalse(new BanList("tcp", null, null, null, 0, null, null, false).isValid());
        assertFalse(new BanList("domain", null, null, "", 0, null, null, false).isValid());
        assertFalse(new BanList("udp", "1.1.1.1", "255.255.255.255", null, -1, null, null, false).isValid());
    }

    @Test
    public void proxyMessagesSurviveTheWire() throws Exception {
        // Sets strings, ints, an enum and a boolean, so the round trip through toByteArray and
        // parseFrom covers each kind; protobuf equals compares every field.
        DSL.ProxyResult result = DSL.ProxyResult.newBuilder()
                .setType(DSL.ProxyResult.Type.SPROXY)
                .setIp("203.0.113.7").setPort(8443).setTlsPort(443)
                .setDualChannel(true).setSniIp("198.51.100.2").setUid(10123)
                .build();
        DSL.ProxyResult back = DSL.ProxyResult.parseFrom(result.toByteArray());
        assertEquals(result, back);
        assertEquals(DSL.ProxyResult.Type.SPROXY, back.getType());
        assertEquals(8443, back.getPort());
        assertTrue(back.getDualChannel());

        DSL.GrpTrafficInfo info = DSL.GrpTrafficInfo.newBuilder()
                .setProxyIp("203.0.113.7").addTargetIpList("8.8.8.8").addTargetPortList(53)
                .setBeforeTxBytes(100L).setFirstReport(true).build();
        // Repeated fields keep their values and the long and boolean fields survive parsing.
        DSL.GrpTrafficInfo infoBack = DSL.GrpTrafficInfo.parseFrom(info.toByteArray());
        assertEquals(Arrays.asList(53), infoBack.getTargetPortListList());
        assertEquals(100L, infoBack.getBeforeTxBytes());
        assertTrue(infoBack.getFirstReport());
    }

    @Test
    public void aLostOwnNetworkDropsItsIpv4MeasurementEverywhere() {
        Ping ping = new Ping("203.0.113.7", 9999);
        Acc acc = new Acc("n1", "203.0.113.7", 9909, 0, null, 0, 0, null, null, 0, 0, 0, null, 0, 0, 0, null);
        EchoDelay unmeasured = new EchoDelay(ping, 1f, 0, 0, 0, 0, 0);
        // The first argument 2 is the id later passed to onNetworkLost. The IPv4 side is measured
        // with 7 as its third value, which deviation() reports.
        Acc6EchoResult result = new Acc6EchoResult(2, acc, false, false,
                new DualEchoDelay(new EchoDelay(ping, 0f, 7, 60, 20, 40, 80), unmeasured),
                new java.util.HashMap<>());
        assertEquals(7, result.deviation());
        // Losing network 2 swaps the IPv4 delay for the unmeasured one, whose third value is 0, so
        // deviation() drops from 7 to 0.
        result.onNetworkLost(2);
        assertEquals(unmeasured, result.getIpDelay());
        assertEquals(0, result.deviation());
    }
}
