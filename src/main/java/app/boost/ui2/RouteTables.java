/*
 * Builds two fixed IPv4 route tables once, in the static initializer, with masks produced by
 * cidrToMask. The first holds loopback, private and carrier-grade NAT ranges. The second is a
 * wider exclusion list that adds reserved, link-local, documentation, multicast and broadcast
 * entries. Both are LinkedHashSet subclasses, so iteration follows insertion order.
 */
package app.boost.ui2;

import com.sybetro.model.Route;

import java.util.Locale;

public final class RouteTables {

    /**
     * Converts a prefix length to a dotted mask; any value outside 1 to 32, including 0, yields an
     * empty string instead of a mask.
     */
    public static String cidrToMask(int cidr) {
        if (cidr <= 0 || cidr > 32) {
            return "";
        }
        int mask = (int) (0xFFFFFFFF00000000L >>> cidr);
        // Each octet is masked with 0xFF after shifting, so the int's sign bit never shows up as a
        // negative octet; Locale.ENGLISH keeps the digits ASCII.
        return String.format(Locale.ENGLISH, "%d.%d.%d.%d",
                (mask >> 24) & 0xFF,
                (mask >> 16) & 0xFF,
                (mask >> 8) & 0xFF,
                mask & 0xFF);
    }

    public static final PrivateRouteSet privateRoutes;

    public static final ExcludedRouteSet excludedRoutes;

    static {
        // Each table is filled in a local variable and assigned to its static field only once
        // complete.
        PrivateRouteSet privateSet = new PrivateRouteSet();
        privateSet.add(new Route("127.0.0.1", cidrToMask(8), false, false));
        privateSet.add(new Route("192.168.0.0", cidrToMask(16), false, false));
        privateSet.add(new Route("10.0.0.0", cidrToMask(8), false, false));
        privateSet.add(new Route("172.16.0.0", cidrToMask(12), false, false));
        privateSet.add(new Route("100.64.0.0", cidrToMask(10), false, false));
        privateRoutes = privateSet;

        ExcludedRouteSet excludedSet = new ExcludedRouteSet();
        excludedSet.add(new Route("0.0.0.0", cidrToMask(8), false, false));
        excludedSet.add(new Route("10.0.0.0", cidrToMask(8), false, false));
        excludedSet.add(new Route("100.64.0.0", cidrToMask(10), false, false));
        excludedSet.add(new Route("127.0.0.0", cidrToMask(8), false, false));
        excludedSet.add(new Route("169.254.0.0", cidrToMask(16), false, false));
        excludedSet.add(new Route("172.16.0.0", cidrToMask(12), false, false));
        excludedSet.add(new Route("192.0.0.0", cidrToMask(24), false, false));
        excludedSet.add(new Route("192.0.2.0", cidrToMask(24), false, false));
        excludedSet.add(new Route("192.88.99.0", cidrToMask(24), false, false));
        excludedSet.add(new Route("192.168.0.0", cidrToMask(16), false, false));
        excludedSet.add(new Route("198.51.100.0", cidrToMask(24), false, false));
        excludedSet.add(new Route("203.0.113.0", cidrToMask(24), false, false));
        excludedSet.add(new Route("224.0.0.0", cidrToMask(4), false, false));
        excludedSet.add(new Route("255.255.255.255", cidrToMask(32), false, false));
        excludedSet.add(new Route("239.255.255.250", cidrToMask(32), false, false));
        excludedRoutes = excludedSet;
    }
}
