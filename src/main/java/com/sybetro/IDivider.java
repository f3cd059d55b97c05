/*
 * Declares the callbacks a VPN divider supplies: socket protection and network binding,
 * transparent-proxy handshake bytes and status, DNS, proxy and route checks carried as DSL
 * protobuf messages, and AES-128-GCM helpers. DefaultImpls holds static fallbacks for many of
 * these methods, each taking the divider as its first argument and ignoring it. An implementation
 * can forward to them for behaviour it does not customise, as DividerWrapper does for the
 * keep-alive and ISO2RTT bytes. @Keep on each member stops code shrinkers from removing or
 * renaming it.
 */
package com.sybetro;

import androidx.annotation.Keep;

import com.sybetro.vpn.DSL.DnsQueryParam;
import com.sybetro.vpn.DSL.DnsQueryResult;
import com.sybetro.vpn.DSL.DnsResponseParam;
import com.sybetro.vpn.DSL.ProxyParam;
import com.sybetro.vpn.DSL.ProxyResult;
import com.sybetro.vpn.DSL.RouteCollectParam;
import com.sybetro.vpn.DSL.TproxyInfoList;

import crypto.AesUtils;

import java.net.DatagramSocket;
import java.net.Socket;

import kotlin.text.Charsets;

public interface IDivider {
    @Keep
    boolean protect(final int fd);

    @Keep
    boolean protect(final DatagramSocket socket);

    @Keep
    boolean protect(final Socket socket);

    @Keep
    int[] getBoostingUids();

    @Keep
    boolean isSniIP(final String ip);

    @Keep
    boolean isTproxyUseUDP();

    @Keep
    void onTproxyStatusChange(final String ip, final int port, final int status);

    /**
     * Returns an int array built from the auth response. The fallback returns three zeros
     * regardless of the bytes given.
     */
    @Keep
    int[] parseTproxyAuthResponseBytes(final String ip, final int port, final byte[] auth_bytes);

    @Keep
    byte[] getTproxyAuthBytes(final String ip, final int port);

    @Keep
    byte[] getTproxyKeepAliveBytes();

    @Keep
    byte[] getTproxyISO2RTTBytes();

    @Keep
    boolean shouldTproxyRequestIptcpSupport();

    @Keep
    int onTproxyISO2RTTBytesRecv(final String ip, final int port, final byte[] iso2rtt);

    @Keep
    boolean isSproxyAddress(final String ip, final int port);

    @Keep
    void onSProxyTrafficInfo(boolean proxy, final String sProxyIP, final int port, final String from, final int lport, final String to, final int rport, final int type);

    @Keep
    void onStartVpnFinished();

    @Keep
    void onSessionRemoved();

    @Keep
    void onStopVpnFinished();

    @Keep
    boolean isNetworkAvailable(int netType);

    @Keep
    boolean bindNetwork(int fd, int netType);

    @Keep
    DSL$ProxyResult getProxyInfo(final DSL$ProxyParam param);

    @Keep
    DSL$TproxyInfoList getNetaskInfo();

    @Keep
    DSL$TproxyInfoList getTproxyInfo();

    @Keep
    DSL$DnsQueryResult checkDnsQuery(final DSL$DnsQueryParam param);

    @Keep
    void checkDnsResponse(final DSL$DnsResponseParam param);

    @Keep
    void routeCollect(final DSL$RouteCollectParam param);

    @Keep
    boolean checkSensitive();

    @Keep
    void doubleAssuranceSwitch(int tcpClient, int udpClient, int tcpServer, int udpServer, int tcpP2P, int udpP2P);

    @Keep
    void addP2PRoute(final String rulesId, final String oldIP, final String ip);

    @Keep
    void handleBoostLog(final String message);

    @Keep
    byte[] aes128gcmEncrypt(final byte[] raw, final String pwd);

    @Keep
    byte[] aes128gcmDecrypt(final byte[] encrypted, final String pwd);

    /**
     * Static fallbacks whose answers are the same whichever implementation calls, because the
     * divider argument is never read.
     */
    final class DefaultImpls {
        @Keep
        public static boolean bindNetwork(IDivider divider, int fd, int netType) {
            return false;
        }

        @Keep
        public static boolean isNetworkAvailable(IDivider divider, int netType) {
            return false;
        }

        @Keep
        public static boolean isSniIP(IDivider divider, final String ip) {
            return false;
        }

        @Keep
        public static boolean shouldTproxyRequestIptcpSupport(IDivider divider) {
            return false;
        }

        /**
         * The only boolean fallback that answers true, so without an override the transparent
         * proxy is reported as using UDP.
         */
        @Keep
        public static boolean isTproxyUseUDP(IDivider divider) {
            return true;
        }

        /**
         * Both info fallbacks return the protobuf default instance, an empty message that is never
         * null, so toByteArray on it is safe to call.
         */
        @Keep
        public static DSL$TproxyInfoList getNetaskInfo(IDivider divider) {
            final DSL$TproxyInfoList dft = DSL$TproxyInfoList.getDefaultInstance();
            return dft;
        }

        @Keep
        public static DSL$TproxyInfoList getTproxyInfo(IDivider divider) {
            final DSL$TproxyInfoList dft = DSL$TproxyInfoList.getDefaultInstance();
            return dft;
        }

        /**
         * Returns the two UTF-8 bytes of an empty JSON object, as a new array on each call.
         */
        @Keep
        public static byte[] getTproxyKeepAliveBytes(IDivider divider) {
            return "{}".getBytes(Charsets.UTF_8);
        }

        @Keep
        public static byte[] getTproxyISO2RTTBytes(IDivider divider) {
            return "{}".getBytes(Charsets.UTF_8);
        }

        /**
         * A one-byte array holding zero rather than an empty array, with ip and port ignored.
         */
        @Keep
        public static byte[] getTproxyAuthBytes(IDivider divider, final String ip, final int port) {
            return new byte[1];
        }

        /**
         * Three ints, all zero.
         */
        @Keep
        public static int[] parseTproxyAuthResponseBytes(IDivider divider, final String ip, final int port, final byte[] auth_bytes) {
            return new int[3];
        }

        @Keep
        public static int onTproxyISO2RTTBytesRecv(IDivider divider, final String ip, final int port, final byte[] iso2rtt) {
            // -1 is the answer when nothing handles the received ISO2RTT bytes.
            return -1;
        }

        /**
         * This is a no-op, as are the other void fallbacks for traffic info, DNS responses,
         * assurance switches and P2P routes: their arguments are dropped.
         */
        @Keep
        public static void onTproxyStatusChange(IDivider divider, final String ip, final int port, final int status) {

        }

        @Keep
        public static void onSProxyTrafficInfo(IDivider divider, boolean proxy, final String sProxyIP, final int port, final String from, final int lport, final String to, final int rport, final int type) {

        }

        @Keep
        public static boolean checkSensitive(IDivider divider) {
            return false;
        }

        @Keep
        public static void checkDnsResponse(IDivider divider, final DSL$DnsResponseParam param) {

        }

        @Keep
        public static void doubleAssuranceSwitch(IDivider divider, int tcpClient, int udpClient, int tcpServer, int udpServer, int tcpP2P, int udpP2P) {

        }

        /**
         * Unlike the other fallbacks these two do real work, passing the data and password string
         * to AesUtils and returning its output.
         */
        @Keep
        public static byte[] aes128gcmEncrypt(IDivider divider, final byte[] raw, final String pwd) {
            return AesUtils.encrypt(raw, pwd);
        }

        @Keep
        public static byte[] aes128gcmDecrypt(IDivider divider, final byte[] encrypted, final String pwd) {
            return AesUtils.decrypt(encrypted, pwd);
        }

        @Keep
        public static void addP2PRoute(IDivider divider, final String rulesId, final String oldIP, final String ip) {

        }
    }
}
