/*
 * Singleton bridge between native VPN code and Java. Native methods start and stop the VPN and
 * report boost and dual-channel state. Each interface method forwards to one of two static
 * delegates: divider work such as socket protection, proxy handshakes and DNS checks goes to
 * sRealDivider, while boost state, traffic counters and app details go to sListener. Neither field
 * is null-checked, so both must be assigned before any forwarding method runs. The private @Keep
 * byte-array methods parse protobuf bytes into DSL messages, call the typed method and serialize
 * any result back to bytes.
 */
package com.sybetro;

import androidx.annotation.Keep;

import com.sybetro.model.BoostConfig;
import com.sybetro.vpn.DSL.DnsQueryParam;
import com.sybetro.vpn.DSL.DnsQueryResult;
import com.sybetro.vpn.DSL.DnsResponseParam;
import com.sybetro.vpn.DSL.ProxyParam;
import com.sybetro.vpn.DSL.ProxyResult;
import com.sybetro.vpn.DSL.RouteCollectParam;
import com.sybetro.vpn.DSL.TproxyInfoList;

import boost.BoostListener;

import java.net.DatagramSocket;
import java.net.Socket;

import com.google.protobuf.InvalidProtocolBufferException;

public final class DividerWrapper implements IDivider, BoostListener {

    /**
     * Shared instance with no instance state, so every call's outcome depends only on sRealDivider
     * and sListener.
     */
    public static final DividerWrapper INSTANCE = new DividerWrapper();
    /**
     * Receives every divider call except the two fixed-byte getters. While it is null, any
     * forwarding call to it throws NullPointerException.
     */
    public static IDivider sRealDivider;
    /**
     * Receives the boost-state, traffic-counter, session and app-info calls, and follows the same
     * null rule as sRealDivider.
     */
    public static BoostListener sListener;

    /**
     * 启动 VPN 服务。
     */
    public final native void startVPN(final int vpnFd, final int vpnMtu, final int userId, final boolean udpAmp, final boolean heAmp);

    /**
     * 停止 VPN 服务。
     */
    public final static native void stopVPN();

    /**
     * 通知游戏加速开始。
     */
    public final static native void onGameBoostStart(final boolean heAmp);

    /**
     * 通知游戏加速结束。
     */
    public final static native void onGameBoostStop(final boolean heAmp);

    /**
     * 通知双路网络状态变化。
     *
     * @param enabled 双路网络当前是否可用
     */
    public final static native void onDualChannelStateChanged(final boolean enabled);

    /**
     * The three protect overloads pass the descriptor or socket to sRealDivider unchanged and
     * return its answer.
     */
    @Override
    public final boolean protect(final int fd) {
        return sRealDivider.protect(fd);
    }

    @Override
    public final boolean protect(final DatagramSocket socket) {
        return sRealDivider.protect(socket);
    }

    @Override
    public final boolean protect(final Socket socket) {
        return sRealDivider.protect(socket);
    }

    /**
     * Boost and status queries are answered by sListener, not by the divider.
     */
    @Override
    public final boolean isGameBoostEnabled() {
        return sListener.isGameBoostEnabled();
    }

    @Override
    public final void addP2PRoute(final String rulesId, final String oldIP, final String ip) {
        sRealDivider.addP2PRoute(rulesId, oldIP, ip);
    }

    /**
     * Both AES-GCM calls go to sRealDivider. They reach AesUtils only if that delegate forwards to
     * IDivider.DefaultImpls.
     */
    @Override
    public final byte[] aes128gcmDecrypt(final byte[] encrypted, final String pwd) {
        return sRealDivider.aes128gcmDecrypt(encrypted, pwd);
    }

    @Override
    public final byte[] aes128gcmEncrypt(final byte[] raw, final String pwd) {
        return sRealDivider.aes128gcmEncrypt(raw, pwd);
    }

    @Override
    public final String getBoostRuleText(final String boostRulesId) {
        return sListener.getBoostRuleText(boostRulesId);
    }

    @Override
    public final boolean bindNetwork(int fd, int netType) {
        return sRealDivider.bindNetwork(fd, netType);
    }

    @Override
    public final int getBoostLevel() {
        return sListener.getBoostLevel();
    }

    /**
     * Returns the delegate's result as is. checkDnsQueryInternal wraps this call with protobuf
     * parsing and serialization.
     */
    @Override
    public final DSL$DnsQueryResult checkDnsQuery(final DSL$DnsQueryParam param) {
        return sRealDivider.checkDnsQuery(param);
    }

    @Override
    public final void checkDnsResponse(final DSL$DnsResponseParam param) {
        sRealDivider.checkDnsResponse(param);
    }

    @Override
    public final boolean checkSensitive() {
        return sRealDivider.checkSensitive();
    }

    @Override
    public final String getAppVersion() {
        return sListener.getAppVersion();
    }

    @Override
    public final void doubleAssuranceSwitch(int tcpClient, int udpClient, int tcpServer, int udpServer, int tcpP2P, int udpP2P) {
        sRealDivider.doubleAssuranceSwitch(tcpClient, udpClient, tcpServer, udpServer, tcpP2P, udpP2P);
    }

    @Override
    public final boolean isConnected() {
        return sListener.isConnected();
    }

    /**
     * State and config writes are passed to sListener, and nothing is stored in this class.
     */
    @Override
    public final void setBoostState(boolean boosting, boolean dt) {
        sListener.setBoostState(boosting, dt);
    }

    @Override
    public final boolean isDualChannelActive() {
        return sListener.isDualChannelActive();
    }

    @Override
    public final int[] getBoostingUids() {
        return sRealDivider.getBoostingUids();
    }

    @Override
    public final DSL$TproxyInfoList getNetaskInfo() {
        return sRealDivider.getNetaskInfo();
    }

    @Override
    public final DSL$ProxyResult getProxyInfo(final DSL$ProxyParam param) {
        return sRealDivider.getProxyInfo(param);
    }

    @Override
    public final byte[] getTproxyAuthBytes(final String ip, final int code) {
        return sRealDivider.getTproxyAuthBytes(ip, code);
    }

    /**
     * Does not consult sRealDivider. It always returns the DefaultImpls bytes of "{}", whatever
     * the delegate would give.
     */
    @Override
    @Keep
    public byte[] getTproxyISO2RTTBytes() {
        return IDivider.DefaultImpls.getTproxyISO2RTTBytes(this);
    }

    @Override
    public final DSL$TproxyInfoList getTproxyInfo() {
        return sRealDivider.getTproxyInfo();
    }

    /**
     * Like getTproxyISO2RTTBytes, this bypasses sRealDivider and returns the fixed "{}" bytes from
     * DefaultImpls.
     */
    @Override
    @Keep
    public byte[] getTproxyKeepAliveBytes() {
        return IDivider.DefaultImpls.getTproxyKeepAliveBytes(this);
    }

    @Override
    public final int getNetworkType() {
        return sListener.getNetworkType();
    }

    @Override
    public final void handleBoostLog(final String message) {
        sRealDivider.handleBoostLog(message);
    }

    @Override
    public final int getSessionCount() {
        return sListener.getSessionCount();
    }

    @Override
    public final boolean isNetworkAvailable(int networkType) {
        return sRealDivider.isNetworkAvailable(networkType);
    }

    @Override
    public final boolean isSniIP(final String ip) {
        return sRealDivider.isSniIP(ip);
    }

    @Override
    public final boolean isSproxyAddress(final String ip, final int port) {
        return sRealDivider.isSproxyAddress(ip, port);
    }

    @Override
    public final boolean isTproxyUseUDP() {
        return sRealDivider.isTproxyUseUDP();
    }

    @Override
    public final String getDeviceLabel() {
        return sListener.getDeviceLabel();
    }

    /**
     * Traffic counters come straight from sListener, and this class does no accumulation.
     */
    @Override
    public final long getTxBytes() {
        return sListener.getTxBytes();
    }

    @Override
    public final long getRxBytes() {
        return sListener.getRxBytes();
    }

    @Override
    public final long getTotalBytes() {
        return sListener.getTotalBytes();
    }

    @Override
    public final void setBoostConfig(final BoostConfig config) {
        sListener.setBoostConfig(config);
    }

    /**
     * Arguments pass through in the same order. The interface calls the first one proxy and the
     * ports lport and rport.
     */
    @Override
    public final void onSProxyTrafficInfo(boolean p2p, String sProxyIP, int proxyPort, String from, int srcPort, String to, int dstPort, int netType) {
        sRealDivider.onSProxyTrafficInfo(p2p, sProxyIP, proxyPort, from, srcPort, to, dstPort, netType);
    }

    @Override
    public final void onSessionRemoved() {
        sRealDivider.onSessionRemoved();
    }

    /**
     * VPN start, stop and session-removal notifications go only to sRealDivider. sListener is not
     * told.
     */
    @Override
    public final void onStartVpnFinished() {
        sRealDivider.onStartVpnFinished();
    }

    @Override
    public final void onStopVpnFinished() {
        sRealDivider.onStopVpnFinished();
    }

    /**
     * Returns the delegate's int unchanged. The DefaultImpls fallback answers -1.
     */
    @Override
    public final int onTproxyISO2RTTBytesRecv(final String ip, final int port, final byte[] iso2rtt) {
        return sRealDivider.onTproxyISO2RTTBytesRecv(ip, port, iso2rtt);
    }

    @Override
    public final void onTproxyStatusChange(final String ip, final int port, final int status) {
        sRealDivider.onTproxyStatusChange(ip, port, status);
    }

    @Override
    public final int[] parseTproxyAuthResponseBytes(final String ip, final int port, final byte[] auth_bytes) {
        return sRealDivider.parseTproxyAuthResponseBytes(ip, port, auth_bytes);
    }

    @Override
    public final void routeCollect(final DSL$RouteCollectParam param) {
        sRealDivider.routeCollect(param);
    }

    @Override
    public final boolean shouldTproxyRequestIptcpSupport() {
        return sRealDivider.shouldTproxyRequestIptcpSupport();
    }

    /**
     * Serializes the delegate's protobuf result to bytes. A null result would throw
     * NullPointerException here.
     */
    @Keep
    private final byte[] getNetaskInfoInternal() {
        return getNetaskInfo().toByteArray();
    }

    @Keep
    private final byte[] getTproxyInfoInternal() {
        return getTproxyInfo().toByteArray();
    }

    /**
     * Parses the request as DnsQueryParam, runs checkDnsQuery and serializes the answer. Malformed
     * bytes raise InvalidProtocolBufferException before the delegate is reached.
     */
    @Keep
    private final byte[] checkDnsQueryInternal(final byte[] param) throws InvalidProtocolBufferException {
        return checkDnsQuery(DSL$DnsQueryParam.parseFrom(param)).toByteArray();
    }

    /**
     * The response check returns nothing, so this only parses and forwards.
     */
    @Keep
    private final void checkDnsResponseInternal(final byte[] param) throws InvalidProtocolBufferException {
        checkDnsResponse(DSL$DnsResponseParam.parseFrom(param));
    }

    /**
     * Parses the bytes as RouteCollectParam and forwards them. Any parse failure propagates to the
     * caller as InvalidProtocolBufferException.
     */
    @Keep
    private final void routeCollectInternal(final byte[] bytes) throws InvalidProtocolBufferException {
        routeCollect(DSL$RouteCollectParam.parseFrom(bytes));
    }

    /**
     * Same parse, call and serialize sequence as checkDnsQueryInternal, using ProxyParam in and
     * ProxyResult out.
     */
    @Keep
    private final byte[] getProxyInfoInternal(final byte[] param) throws InvalidProtocolBufferException {
        return getProxyInfo(DSL$ProxyParam.parseFrom(param)).toByteArray();
    }
}
