/*
 * Forwards calls through one shared object that stands between native code and two pluggable Java
 * delegates. IDivider calls go to the static sRealDivider, and DividerListener calls go to the
 * static sListener. Each forwarding method first checks its non-null parameters with Kotlin's
 * Intrinsics, then reads the matching field, then calls it or throws
 * UninitializedPropertyAccessException. The @Keep private byte-array methods parse protobuf bytes
 * into DSL messages, call the typed method, and serialize any result back to bytes. Native methods
 * declared here start and stop the VPN and report boost and channel state.
 */
package com.sybetro.core;

import android.os.Build;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import com.sybetro.listener.IDivider;
import com.sybetro.model.Acc;
import com.sybetro.vpn.DSL.DnsQueryParam;
import com.sybetro.vpn.DSL.DnsQueryResult;
import com.sybetro.vpn.DSL.DnsResponseParam;
import com.sybetro.vpn.DSL.ProxyParam;
import com.sybetro.vpn.DSL.ProxyResult;
import com.sybetro.vpn.DSL.RouteCollectParam;
import com.sybetro.vpn.DSL.TProxyTrafficIdentifyResult;
import com.sybetro.vpn.DSL.TProxyTrafficIdentifyRule;
import com.sybetro.vpn.DSL.TproxyInfoList;
import com.google.protobuf.InvalidProtocolBufferException;

import divider.DividerListener;

import java.net.DatagramSocket;
import java.net.Socket;

/**
 * Because every method reads only static fields, the instance carries no state of its own, and it
 * behaves the same whichever reference calls it.
 */
public final class DividerWrapper implements IDivider, DividerListener {
    // Both delegates must be assigned before any forwarding call; an unset one throws.
    public static DividerListener sListener;
    /**
     * Receives every IDivider call except getTproxyISO2RTTBytes and getTproxyKeepAliveBytes, which
     * go to the interface's DefaultImpls.
     */
    public static IDivider sRealDivider;
    /**
     * The constructor is private, so this is the only instance; other code passes it where an
     * IDivider or DividerListener is expected.
     */
    public static final DividerWrapper INSTANCE = new DividerWrapper();

    private DividerWrapper() {
    }

    /**
     * These static native methods have no Java body here; each one is bound at run time to a
     * native implementation.
     */
    public static final native void onDualChannelStateChanged(boolean on);

    public static final native void onGameBoostStart(boolean tcpOnly);

    public static final native void onGameBoostStop(boolean ok);

    public static final native void stopVPN();

    @Override // com.sybetro.listener.IDivider
    @Keep
    public byte[] getTproxyISO2RTTBytes() {
        // Unlike the other IDivider methods, this one does not read sRealDivider: the interface's
        // DefaultImpls helper builds the result with this instance as receiver.
        return IDivider.DefaultImpls.getTproxyISO2RTTBytes(this);
    }

    @Override // com.sybetro.listener.IDivider
    @Keep
    public byte[] getTproxyKeepAliveBytes() {
        // As with the ISO2RTT bytes, the result comes from DefaultImpls and not from sRealDivider.
        return IDivider.DefaultImpls.getTproxyKeepAliveBytes(this);
    }

    /**
     * Private, so other classes reach it only through startVpnWithRule, which fills in the API
     * level and the TCP flag.
     */
    private final native void startVPN(int channelNum, int uid, int apiLevel, boolean tproxyIpTcpSupported, boolean isDualChannelGame, byte[] rule);

    @Override // com.sybetro.listener.IDivider
    public final void handleBoostLog(String message) {
        // The parameter check runs before the delegate lookup, so a null message fails even when
        // sRealDivider is unset.
        Intrinsics.checkNotNullParameter(message, "message");
        // The static field is read into a local once, so the null test and the call use the same
        // reference even if another thread reassigns the field in between.
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.handleBoostLog(message);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            // The helper always throws, so this statement never runs; it only marks that the
            // branch does not fall through.
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void notifyInstantDrop() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.notifyInstantDrop();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final int[] getBoostingUids() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.getBoostingUids();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        // The throw satisfies Java's rule that a non-void method must not reach its end; the
        // helper before it has already thrown.
        throw null;
    }

    @Override // divider.DividerListener
    public final String getBoostRules(String boostRulesId) {
        // This method uses sListener, not sRealDivider, so a missing listener breaks only the
        // DividerListener methods and leaves the IDivider ones working.
        Intrinsics.checkNotNullParameter(boostRulesId, "boostRulesId");
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            return dividerListener.getBoostRules(boostRulesId);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sListener");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final void addP2PRoute(String rulesId, String oldIP, String ip) {
        Intrinsics.checkNotNullParameter(rulesId, "rulesId");
        Intrinsics.checkNotNullParameter(oldIP, "oldIP");
        Intrinsics.checkNotNullParameter(ip, "ip");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.addP2PRoute(rulesId, oldIP, ip);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final byte[] aes128gcmDecrypt(byte[] encrypted, String pwd) {
        Intrinsics.checkNotNullParameter(encrypted, "encrypted");
        Intrinsics.checkNotNullParameter(pwd, "pwd");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.aes128gcmDecrypt(encrypted, pwd);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final byte[] aes128gcmEncrypt(byte[] raw, String pwd) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(pwd, "pwd");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.aes128gcmEncrypt(raw, pwd);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean bindNetwork(int fd, int network) {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.bindNetwork(fd, network);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final DnsQueryResult checkDnsQuery(DnsQueryParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.checkDnsQuery(param);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Keep
    private final byte[] checkDnsQueryInternal(byte[] data) throws InvalidProtocolBufferException {
        DnsQueryParam parseFrom = DnsQueryParam.parseFrom(data);
        Intrinsics.checkNotNullExpressionValue(parseFrom, "parseFrom(param)");
        // Goes through the public checkDnsQuery, so an unset sRealDivider throws here after
        // parsing has already succeeded.
        byte[] byteArray = checkDnsQuery(parseFrom).toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "checkDnsQuery(DSL.DnsQue\u2026rom(param)).toByteArray()");
        return byteArray;
    }

    @Override // com.sybetro.listener.IDivider
    public final void checkDnsResponse(DnsResponseParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.checkDnsResponse(param);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Keep
    private final void checkDnsResponseInternal(byte[] data) throws InvalidProtocolBufferException {
        DnsResponseParam parseFrom = DnsResponseParam.parseFrom(data);
        Intrinsics.checkNotNullExpressionValue(parseFrom, "parseFrom(param)");
        checkDnsResponse(parseFrom);
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean checkSensitive() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.checkSensitive();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // divider.DividerListener
    public final <T extends BaseListener> Class<T> getListenerClass() {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            return dividerListener.getListenerClass();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sListener");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final TproxyInfoList getNetaskInfo() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.getNetaskInfo();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Keep
    private final byte[] getNetaskInfoInternal() {
        byte[] byteArray = getNetaskInfo().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "getNetaskInfo().toByteArray()");
        return byteArray;
    }

    @Override // com.sybetro.listener.IDivider
    public final ProxyResult getProxyInfo(ProxyParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.getProxyInfo(param);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Keep
    private final byte[] getProxyInfoInternal(byte[] data) throws InvalidProtocolBufferException {
        ProxyParam parseFrom = ProxyParam.parseFrom(data);
        Intrinsics.checkNotNullExpressionValue(parseFrom, "parseFrom(param)");
        byte[] byteArray = getProxyInfo(parseFrom).toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "getProxyInfo(DSL.ProxyPa\u2026rom(param)).toByteArray()");
        return byteArray;
    }

    @Override // com.sybetro.listener.IDivider
    public final byte[] getTproxyAuthBytes(String ip, int port) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.getTproxyAuthBytes(ip, port);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final TproxyInfoList getTproxyInfo() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.getTproxyInfo();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Keep
    private final byte[] getTproxyInfoInternal() {
        byte[] byteArray = getTproxyInfo().toByteArray();
        Intrinsics.checkNotNullExpressionValue(byteArray, "getTproxyInfo().toByteArray()");
        return byteArray;
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean isNetworkAvailable(int network) {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.isNetworkAvailable(network);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean isSniIP(String ip) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.isSniIP(ip);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean isSproxyAddress(String ip, int port) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.isSproxyAddress(ip, port);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean isTproxyUseUDP() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.isTproxyUseUDP();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final void onSProxyTrafficInfo(boolean tcp, String sProxyIP, int sProxyPort, String from, int fromPort, String to, int toPort, int length) {
        Intrinsics.checkNotNullParameter(sProxyIP, "sProxyIP");
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onSProxyTrafficInfo(tcp, sProxyIP, sProxyPort, from, fromPort, to, toPort, length);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void onSessionRemoved() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onSessionRemoved();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void onStartVpnFinished() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onStartVpnFinished();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void onStopVpnFinished() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onStopVpnFinished();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final int onTproxyISO2RTTBytesRecv(String ip, int port, byte[] iso2rtt) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(iso2rtt, "iso2rtt");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.onTproxyISO2RTTBytesRecv(ip, port, iso2rtt);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final void onTproxyStatusChange(String ip, int port, int status) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onTproxyStatusChange(ip, port, status);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final int[] parseTproxyAuthResponseBytes(String ip, int port, byte[] auth_bytes) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(auth_bytes, "auth_bytes");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.parseTproxyAuthResponseBytes(ip, port, auth_bytes);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    @Override // com.sybetro.listener.IDivider
    public final void resetInstantDrop() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.resetInstantDrop();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void routeCollect(RouteCollectParam param) {
        Intrinsics.checkNotNullParameter(param, "param");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.routeCollect(param);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Keep
    private final void routeCollectInternal(byte[] p) throws InvalidProtocolBufferException {
        RouteCollectParam parseFrom = RouteCollectParam.parseFrom(p);
        Intrinsics.checkNotNullExpressionValue(parseFrom, "parseFrom(param)");
        routeCollect(parseFrom);
    }

    @Override // com.sybetro.listener.IDivider
    public final boolean shouldTproxyRequestIptcpSupport() {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            return iDivider.shouldTproxyRequestIptcpSupport();
        }
        Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
        throw null;
    }

    // Passes the platform API level and the serialized rule (if any) to the native VPN start.
    public final void startVpnWithRule(int channelNum, int uid, boolean isDualChannelGame, TProxyTrafficIdentifyRule rule) {
        startVPN(channelNum, uid, Build.VERSION.SDK_INT, true, isDualChannelGame, rule == null ? null : rule.toByteArray());
    }

    @Override // com.sybetro.listener.IDivider
    public final void doubleAssuranceSwitch(int enabled, int uid, int mainNetwork, int backupNetwork, int mode, int threshold) {
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.doubleAssuranceSwitch(enabled, uid, mainNetwork, backupNetwork, mode, threshold);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Override // divider.DividerListener
    public final void prepareListener() {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            dividerListener.prepareListener();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sListener");
            throw null;
        }
    }

    @Override // divider.DividerListener
    public final void stopListener() {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            dividerListener.stopListener();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sListener");
            throw null;
        }
    }

    @Override // com.sybetro.listener.IDivider
    public final void onTProxyTrafficIdentified(TProxyTrafficIdentifyResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        IDivider iDivider = sRealDivider;
        if (iDivider != null) {
            iDivider.onTProxyTrafficIdentified(result);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sRealDivider");
            throw null;
        }
    }

    @Keep
    private final void onTProxyTrafficIdentified(byte[] param) throws InvalidProtocolBufferException {
        TProxyTrafficIdentifyResult parseFrom = TProxyTrafficIdentifyResult.parseFrom(param);
        Intrinsics.checkNotNullExpressionValue(parseFrom, "parseFrom(param)");
        onTProxyTrafficIdentified(parseFrom);
    }

    @Override // divider.DividerListener
    public final boolean protect(DatagramSocket socket) {
        Intrinsics.checkNotNullParameter(socket, "socket");
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            return dividerListener.protect(socket);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sListener");
        throw null;
    }

    @Override // divider.DividerListener
    public final boolean protect(Socket socket) {
        Intrinsics.checkNotNullParameter(socket, "socket");
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            return dividerListener.protect(socket);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sListener");
        throw null;
    }

    @Override // divider.DividerListener
    public final boolean protect(int fd) {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            return dividerListener.protect(fd);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sListener");
        throw null;
    }

    @Override // divider.DividerListener
    public final void reportAcc(Acc acc) {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            dividerListener.reportAcc(acc);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sListener");
            throw null;
        }
    }

    @Override // divider.DividerListener
    public final void setBoostState(boolean active, boolean success) {
        DividerListener dividerListener = sListener;
        if (dividerListener != null) {
            dividerListener.setBoostState(active, success);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sListener");
            throw null;
        }
    }
}
