/*
 * Converts IPv4-compatible IPv6 addresses to plain IPv4, and tests whether an address lies in a
 * subnet by comparing masked bytes. convert6to4 checks the address with isCompatIPv4Address, then
 * builds the IPv4 form from the last four bytes through getInet4Address and bytesToInetAddress.
 */
package com.sybetro.utils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class IPUtils {
    /**
     * getByAddress accepts only 4- or 16-byte arrays and throws UnknownHostException otherwise.
     * That exception is rethrown unchecked, so callers need not declare it.
     */
    private static InetAddress bytesToInetAddress(byte[] addr) {
        try {
            return InetAddress.getByAddress(addr);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static InetAddress convert6to4(InetAddress addr) {
        if (!(addr instanceof Inet6Address)) return addr;
        if (isCompatIPv4Address((Inet6Address) addr)) {
            addr = getInet4Address(
                    Arrays.copyOfRange(addr.getAddress(), 12, 16));
        }
        return addr;
    }

    private static Inet4Address getInet4Address(byte[] ipv4Address) {
        if (ipv4Address.length != 4) throw new IllegalArgumentException();
        return (Inet4Address) bytesToInetAddress(ipv4Address);
    }

    private static boolean isCompatIPv4Address(Inet6Address addr) {
        if (!addr.isIPv4CompatibleAddress()) {
            return false;
        }
        byte[] a = addr.getAddress();
        // the unspecified (::) and loopback (::1) addresses are not treated as IPv4
        if ((a[12] == 0) && (a[13] == 0) && (a[14] == 0) && ((a[15] == 0) || (a[15] == 1))) {
            return false;
        }
        return true;
    }

    // judge whether ipAddress in one subnet
    public static boolean isIpAddressInSubnet(String ipAddressStr, String networkAddressStr, String netmaskAddressStr) throws UnknownHostException {
        // getByName parses literals but also resolves host names, so a name may trigger a DNS
        // lookup. Failure throws UnknownHostException.
        InetAddress ip = InetAddress.getByName(ipAddressStr);
        InetAddress network = InetAddress.getByName(networkAddressStr);
        InetAddress netmask = InetAddress.getByName(netmaskAddressStr);

        byte[] ipBytes = ip.getAddress();
        byte[] networkBytes = network.getAddress();
        byte[] netmaskBytes = netmask.getAddress();

        for (int i = 0; i < ipBytes.length; i++) {
            int ipByte = ipBytes[i] & 0xFF;
            int networkByte = networkBytes[i] & 0xFF;
            int netmaskByte = netmaskBytes[i] & 0xFF;
            if ((ipByte & netmaskByte) != (networkByte & netmaskByte)) {
                return false;
            }
        }

        return true;
    }
}
