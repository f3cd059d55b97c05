/*
 * Classifies IPv4 address strings by looking them up in two native route tables: one of LAN-style
 * ranges and one of special-purpose reserved ranges. Each table is built on first use from a list
 * of address and dotted-mask pairs, then cached in a static field and reused. Both checks look the
 * address up as a single host with a /32 mask. If the lookup throws IllegalAccessException, they
 * log it and return false.
 */
package com.sybetro.utils;

import com.ps.routetable.DSL;
import com.ps.routetable.NativeRouteTable;

import app.log.Logger2;

public class RouteUtils {

    /**
     * Null until the matching getter first runs, which builds and assigns it.
     */
    private static NativeRouteTable sLANRouteTable = null;
    private static NativeRouteTable sReserveRouteTable = null;

    public static boolean checkLANRoutes(String ip) {
        try {
            return getLANRouteTable().lookupRoute(ip, getMask(32));
        } catch (IllegalAccessException e) {
            Logger2.error("CORE", e.toString());
        }
        return false;
    }

    /**
     * Same single-host lookup against the reserved-range table.
     */
    public static boolean checkSpecialPurposeRoutes(String ip) {
        try {
            return getReserveRouteTable().lookupRoute(ip, getMask(32));
        } catch (IllegalAccessException e) {
            Logger2.error("CORE", e.toString());
        }
        return false;
    }

    private static NativeRouteTable getLANRouteTable() {
        if (sLANRouteTable == null) {
            DSL.RouteInfoList.Builder builder = DSL.RouteInfoList.newBuilder();
            builder.addRouteInfoList(newRouteInfo("127.0.0.1", getMask(8)))
                    .addRouteInfoList(newRouteInfo("192.168.0.0", getMask(16)))
                    .addRouteInfoList(newRouteInfo("10.0.0.0", getMask(8)))
                    .addRouteInfoList(newRouteInfo("172.16.0.0", getMask(12)))
                    .addRouteInfoList(newRouteInfo("100.64.0.0", getMask(10)));
            DSL.RouteInfoList routeInfoList = builder.build();
            sLANRouteTable = new NativeRouteTable(routeInfoList);
        }
        return sLANRouteTable;
    }

    /**
     * Fifteen entries, each annotated except the last; the two /32 entries match exactly one
     * address each.
     */
    private static NativeRouteTable getReserveRouteTable() {
        if (sReserveRouteTable == null) {
            DSL.RouteInfoList.Builder builder = DSL.RouteInfoList.newBuilder();
            builder.addRouteInfoList(newRouteInfo("0.0.0.0", getMask(8))) //RFC1122: "This host on this network"
                    .addRouteInfoList(newRouteInfo("10.0.0.0", getMask(8))) //RFC1918: Private-Use
                    .addRouteInfoList(newRouteInfo("100.64.0.0", getMask(10))) //RFC6598: Shared Address Space
                    .addRouteInfoList(newRouteInfo("127.0.0.0", getMask(8))) //RFC1122: Loopback
                    .addRouteInfoList(newRouteInfo("169.254.0.0", getMask(16))) //RFC3927: Link Local
                    .addRouteInfoList(newRouteInfo("172.16.0.0", getMask(12))) //RFC1918: Private-Use
                    .addRouteInfoList(newRouteInfo("192.0.0.0", getMask(24))) //RFC6890: IETF Protocol Assignments
                    .addRouteInfoList(newRouteInfo("192.0.2.0", getMask(24))) //RFC5737: Documentation (TEST-NET-1)
                    .addRouteInfoList(newRouteInfo("192.88.99.0", getMask(24))) //RFC3068: 6to4 Relay Anycast
                    .addRouteInfoList(newRouteInfo("192.168.0.0", getMask(16))) //RFC1918: Private-Use
                    .addRouteInfoList(newRouteInfo("198.51.100.0", getMask(24))) //RFC5737: Documentation (TEST-NET-2)
                    .addRouteInfoList(newRouteInfo("203.0.113.0", getMask(24))) //RFC5737: Documentation (TEST-NET-3)
                    .addRouteInfoList(newRouteInfo("224.0.0.0", getMask(4))) //RFC1112: Multicast
                    .addRouteInfoList(newRouteInfo("255.255.255.255", getMask(32))) //RFC0919: Limited Broadcast
                    .addRouteInfoList(newRouteInfo("239.255.255.250", getMask(32)));
            DSL.RouteInfoList routeInfoList = builder.build();
            sReserveRouteTable = new NativeRouteTable(routeInfoList);
        }
        return sReserveRouteTable;
    }

    /**
     * Maps a prefix length to a dotted IPv4 mask of n leading one bits, filled octet by octet. For
     * n = 10, the first 8 bits give 255 and the next 2 give 192 (binary 11000000), so the result
     * is 255.192.0.0. Only 1 through 32 are listed; any other n falls through to the final return.
     */
    private static String getMask(int n) {
        if (n == 1) {
            return "128.0.0.0";
        } else if (n == 2) {
            return "192.0.0.0";
        } else if ( n == 3) {
            return "224.0.0.0";
        } else if ( n == 4) {
            return "240.0.0.0";
        } else if ( n == 5) {
            return "248.0.0.0";
        } else if ( n == 6) {
            return "252.0.0.0";
        } else if ( n == 7) {
            return "254.0.0.0";
        } else if ( n == 8) {
            return "255.0.0.0";
        } else if ( n == 9) {
            return "255.128.0.0";
        } else if ( n == 10) {
            return "255.192.0.0";
        } else if ( n == 11) {
            return "255.224.0.0";
        } else if ( n == 12) {
            return "255.240.0.0";
        } else if ( n == 13) {
            return "255.248.0.0";
        } else if ( n == 14) {
            return "255.252.0.0";
        } else if ( n == 15) {
            return "255.254.0.0";
        } else if ( n == 16) {
            return "255.255.0.0";
        } else if ( n == 17) {
            return "255.255.128.0";
        } else if ( n == 18) {
            return "255.255.192.0";
        } else if ( n == 19) {
            return "255.255.224.0";
        } else if ( n == 20) {
            return "255.255.240.0";
        } else if ( n == 21) {
            return "255.255.248.0";
        } else if ( n == 22) {
            return "255.255.252.0";
        } else if ( n == 23) {
            return "255.255.254.0";
        } else if ( n == 24) {
            return "255.255.255.0";
        }else if ( n == 25) {
            return "255.255.255.128";
        } else if ( n == 26) {
            return "255.255.255.192";
        } else if ( n == 27) {
            return "255.255.255.224";
        } else if ( n == 28) {
            return "255.255.255.240";
        } else if ( n == 29) {
            return "255.255.255.248";
        } else if ( n == 30) {
            return "255.255.255.252";
        } else if ( n == 31) {
            return "255.255.255.254";
        } else if ( n == 32) {
            return "255.255.255.255";
        }
        return "";
    }

    /**
     * Packs one address and mask pair into a DSL.RouteInfo for the table builders.
     */
    private static DSL.RouteInfo newRouteInfo(String addr, String mask) {
        // NativeRouteTable's flag; the table loads its library when it is first constructed
        int initFlag = NativeRouteTable.reserved;
        DSL.RouteInfo.Builder address = DSL.RouteInfo.newBuilder();
        address.setIp(addr).setMask(mask);
        return address.build();
    }

}
