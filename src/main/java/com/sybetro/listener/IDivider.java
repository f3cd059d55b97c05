/*
 * Declares the callbacks a Divider uses: socket and file-descriptor protection, network binding,
 * proxy and DNS checks, tproxy handshake bytes, AES-128-GCM helpers and status notifications.
 * Every method is marked @Keep so code shrinking leaves it in place. The nested DefaultImpls gives
 * static fallbacks for part of the interface. Each fallback takes the implementing IDivider first
 * and never reads it, so an implementation can forward its own arguments unchanged. Methods
 * without a fallback, such as the protect overloads, getProxyInfo, checkDnsQuery,
 * onStartVpnFinished and onStopVpnFinished, must be written by every implementation.
 */
package com.sybetro.listener;

import androidx.annotation.Keep;

import com.sybetro.vpn.DSL.DnsQueryParam;
import com.sybetro.vpn.DSL.DnsQueryResult;
import com.sybetro.vpn.DSL.DnsResponseParam;
import com.sybetro.vpn.DSL.ProxyParam;
import com.sybetro.vpn.DSL.ProxyResult;
import com.sybetro.vpn.DSL.RouteCollectParam;
import com.sybetro.vpn.DSL.TProxyTrafficIdentifyResult;
import com.sybetro.vpn.DSL.TproxyInfoList;

import java.net.DatagramSocket;
import java.net.Socket;

import com.sybetro.utils.AESHelper;

import java.nio.charset.StandardCharsets;

/**
 * interface for Divider callback functions
 */
public interface IDivider {

    /**
     * The three protect overloads take a stream Socket, a DatagramSocket or a bare file
     * descriptor, each reporting its outcome as a boolean.
     */
    @Keep
    boolean protect(Socket socket);

    @Keep
    boolean protect(DatagramSocket socket);

    @Keep
    boolean protect(int fd);

    @Keep
    boolean bindNetwork(int fd, int networkType);

    @Keep
    boolean isNetworkAvailable(int type);

    @Keep
    ProxyResult getProxyInfo(ProxyParam param);

    @Keep
    DnsQueryResult checkDnsQuery(DnsQueryParam param);

    @Keep
    void checkDnsResponse(DnsResponseParam param);

    @Keep
    void routeCollect(RouteCollectParam param);

    @Keep
    boolean checkSensitive();

    @Keep
    void onSessionRemoved();

    @Keep
    void onStartVpnFinished();

    @Keep
    void onStopVpnFinished();

    @Keep
    void onTProxyTrafficIdentified(TProxyTrafficIdentifyResult result);
    /**
     * getBoostingUids, handleBoostLog, notifyInstantDrop, resetInstantDrop and isSproxyAddress
     * also have no fallback in DefaultImpls.
     */
    @Keep
    int[] getBoostingUids();
    @Keep
    void handleBoostLog(String content);

    @Keep
    boolean shouldTproxyRequestIptcpSupport();

    @Keep
    boolean isTproxyUseUDP();

    @Keep
    void onTproxyStatusChange(String ip, int uid, int status);

    @Keep
    byte[] getTproxyISO2RTTBytes();

    @Keep
    byte[] getTproxyKeepAliveBytes();

    /**
     * These auth hooks pair up: with full delegation the request is a single zero byte and any
     * response is parsed into three zeros.
     */
    @Keep
    byte[] getTproxyAuthBytes(String ip, int uid);
    @Keep
    int onTproxyISO2RTTBytesRecv(String ip, int uid, byte[] iso2rtt);
    @Keep
    int[] parseTproxyAuthResponseBytes(String ip, int uid, byte[] auth_bytes);

    @Keep
    TproxyInfoList getTproxyInfo();

    @Keep
    TproxyInfoList getNetaskInfo();

    @Keep
    boolean isSniIP(String ip);

    @Keep
    byte[] aes128gcmEncrypt(byte[] raw, String pwd);

    @Keep
    byte[] aes128gcmDecrypt(byte[] encrypted, String pwd);

    @Keep
    void notifyInstantDrop();

    @Keep
    void resetInstantDrop();

    @Keep
    void doubleAssuranceSwitch(int pcap, int udp_ip, int tcp_ip, int sni_ip, int dns, int dual_assurance);

    @Keep
    boolean isSproxyAddress(String address, int port);

    @Keep
    void onSProxyTrafficInfo(boolean success, String sProxyIP, int port, String from, int sourcePort, String to, int destPort, int protoType);

    @Keep
    void addP2PRoute(String rulesId, String oldIP, String ip);

    /**
     * Default behaviour that implementations may delegate to.
     */
    final class DefaultImpls {
        /**
         * The void fallbacks, this one included, have empty bodies, so forwarding to them simply
         * drops the call and its arguments.
         */
        @Keep
        public static void addP2PRoute(IDivider divider, String rulesId, String oldIP, String ip) {
        }

        @Keep
        public static byte[] aes128gcmDecrypt(IDivider divider, byte[] encrypted, String pwd) {
            // Both AES-GCM defaults hand the bytes and the password string straight to AESHelper,
            // so encrypt and decrypt stay on the same helper.
            return AESHelper.decryptAes128GcmNoPadding(encrypted, pwd);
        }

        @Keep
        public static byte[] aes128gcmEncrypt(IDivider divider, byte[] raw, String pwd) {
            // A 12-byte IV, the GCM standard; its length goes out in front of it.
            return AESHelper.encryptAes128GcmNoPadding(raw, 12, pwd);
        }

        /**
         * Like checkSensitive, isNetworkAvailable, isSniIP and shouldTproxyRequestIptcpSupport,
         * this fallback answers false whatever the descriptor and network type.
         */
        @Keep
        public static boolean bindNetwork(IDivider divider, int fd, int networkType) {
            return false;
        }

        @Keep
        public static void checkDnsResponse(IDivider divider, DnsResponseParam param) {
        }

        @Keep
        public static boolean checkSensitive(IDivider divider) {
            return false;
        }

        @Keep
        public static void doubleAssuranceSwitch(IDivider divider, int pcap, int udp_ip, int tcp_ip, int sni_ip, int dns, int dual_assurance) {
        }

        @Keep
        public static TproxyInfoList getNetaskInfo(IDivider divider) {
            // Both info fallbacks, this one and getTproxyInfo, return
            // TproxyInfoList.getDefaultInstance() instead of building a list.
            return TproxyInfoList.getDefaultInstance();
        }

        @Keep
        public static byte[] getTproxyAuthBytes(IDivider divider, String ip, int uid) {
            // A one-element array holding a single zero byte, not an empty or null array, returned
            // for every ip and uid.
            return new byte[1];
        }

        @Keep
        public static byte[] getTproxyISO2RTTBytes(IDivider divider) {
            // These are the UTF-8 bytes of the two-character text "{}". The keep-alive default
            // below returns the same bytes.
            return "{}".getBytes(StandardCharsets.UTF_8);
        }

        @Keep
        public static TproxyInfoList getTproxyInfo(IDivider divider) {
            return TproxyInfoList.getDefaultInstance();
        }

        @Keep
        public static byte[] getTproxyKeepAliveBytes(IDivider divider) {
            return "{}".getBytes(StandardCharsets.UTF_8);
        }

        @Keep
        public static boolean isNetworkAvailable(IDivider divider, int type) {
            return false;
        }

        @Keep
        public static boolean isSniIP(IDivider divider, String ip) {
            return false;
        }

        @Keep
        public static boolean isTproxyUseUDP(IDivider divider) {
            // The only boolean fallback in DefaultImpls that returns true.
            return true;
        }

        @Keep
        public static void onSProxyTrafficInfo(IDivider divider, boolean success, String sProxyIP, int port, String from, int sourcePort,
                String to, int destPort, int protoType) {
        }

        @Keep
        public static void onTProxyTrafficIdentified(IDivider divider, TProxyTrafficIdentifyResult result) {
        }

        @Keep
        public static int onTproxyISO2RTTBytesRecv(IDivider divider, String ip, int uid, byte[] iso2rtt) {
            // Ignores the received bytes and the ip and uid, returning -1 for every input.
            return -1;
        }

        @Keep
        public static void onTproxyStatusChange(IDivider divider, String ip, int uid, int status) {
        }

        @Keep
        public static int[] parseTproxyAuthResponseBytes(IDivider divider, String ip, int uid, byte[] auth_bytes) {
            // A fresh three-element array of zeros on every call, whatever auth_bytes holds, so
            // callers reading indexes 0 to 2 stay in bounds.
            return new int[3];
        }

        @Keep
        public static boolean shouldTproxyRequestIptcpSupport(IDivider divider) {
            return false;
        }
    }
}
