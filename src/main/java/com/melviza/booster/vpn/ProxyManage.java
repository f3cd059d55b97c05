/*
 * Decides, per connection, whether traffic from the VPN divider goes through a boost proxy, and
 * with what settings. Most of the state is static and lives in BoostProxyRegistry: each BoostProxy
 * pairs a main link with one or more BoostRules. addGameRoute starts a main link, and its login
 * callback registers the proxy. getProxyInfo then scans the registered rules in a fixed order and
 * returns a ProxyInfo or null. Each hit is stored in lastHitBoostProxy/lastHitBoostRules, which
 * getTProxyInfo reads later to choose the sproxy, a TProxy or a direct path from GeoIP-based RTTs.
 * stopAcceleration and closeDivider tear routes down, and terminate then clears the listener and
 * the restart flag.
 */
package com.melviza.booster.vpn;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.system.OsConstants;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.sybetro.core.DividerWrapper;
import com.sybetro.model.Acc;
import com.sybetro.model.Account;
import com.sybetro.model.BoostProxy;
import com.sybetro.model.BoostRules;
import com.sybetro.model.DomainPacket;
import com.sybetro.model.Host;
import com.sybetro.model.IPPortHijack;
import com.sybetro.model.Listener;
import com.sybetro.model.MainLink2;
import com.sybetro.model.OperatorIp;
import com.sybetro.model.PortBlackList;
import com.sybetro.model.Route;
import com.sybetro.model.RouteDomain;
import com.sybetro.model.SNIServer;
import com.sybetro.model.TProxy;
import com.sybetro.model.TProxyEchoData;
import com.sybetro.model.TProxyLog;
import com.melviza.booster.database.AppDatabase;
import com.melviza.booster.model.AppInfo;
import com.melviza.booster.model.Game;
import com.melviza.booster.model.error.ErrorCodeManager;
import com.melviza.booster.model.log.OthersLogKtKt;
import com.melviza.booster.model.log.doubleAssurance.DoubleAssuranceTunnelSwitchLog;
import com.melviza.booster.model.log.doubleAssurance.TcpipDoubleAssuranceTunnelSwitchLog;
import com.google.gson.JsonArray;
import com.maxmind.db.CHMCache;
import com.maxmind.geoip2.DatabaseReader;
import com.maxmind.geoip2.exception.AddressNotFoundException;
import com.maxmind.geoip2.exception.GeoIp2Exception;
import com.maxmind.geoip2.model.CityResponse;
import com.maxmind.geoip2.record.Subdivision;

import e9.ProxyRuntimeState;

import f1.AccIpSource;

import g8.MtuConstants;

import hh.SevenZReader;

import cache.GameCache;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jf.TagScopes;
import jf.TagSink;

import jg.AppScope;
import jg.CoroutineDispatchers;
import jg.Coroutines;

import l9.AddressConverter;
import app.system.AppContextHolder;
import l9.AppInfoHelper;
import l9.ErrorReporter;
import l9.ErrorState;
import l9.FeatureFlags;
import l9.GameNames;
import l9.IpValidator;
import app.boost.ui2.MainHandler;
import l9.MemFeedbackProfiler;
import l9.MtuNegotiator;
import l9.ProfilerJob;
import l9.RouteState;

import le.JsonConverter;

import lf.Pair;

import me.DebugLog;

import mh.EventHub;

import n8.MainLinkRunningEvent;
import n8.ProxyRunningEvent;
import n8.ReconnectEvent;
import n8.StopGameEvent;

import p1.IpAddressUtils;

import p9.DividerListener;
import p9.UidCache;
import p9.UidCacheEntry;

import q9.ProxyInfo;

import r8.DoubleAssuranceLogs;
import r8.LogHub;

import t6.BoostProxyRegistry;

import a7.NetworkBinder;

public class ProxyManage {
    /**
     * Keys compared by loadIPDB and isIPDataLoaded. GLOBAL_COUNTRY selects the country reader, and
     * loadIPDB puts any other key into the subdivision reader. Both fields are public and not
     * final, so the compared values can be reassigned from outside.
     */
    public static String GLOBAL_COUNTRY = "Global-Country";
    public static String CN_PROVINCE = "CN-Province";
    /**
     * Package-name sets for the VPN. prepareForRestart and needRestartVpnForSmartBoost consult the
     * disallowed set first and only look at the allowed set when the disallowed set is empty.
     */
    private static final Set<String> sDisallowedApplications = new HashSet<>();
    private static final Set<String> sAllowedApplications = new HashSet<>();
    /**
     * Maps a proxy IP to its front RTT. addGameRoute reads it to seed the main TProxy, and an IP
     * with no entry becomes Integer.MAX_VALUE there. It is a plain HashMap with no lock of its
     * own.
     */
    @NonNull
    private static final Map<String, Integer> sIP2FrontRTT = new HashMap<>();
    /**
     * Dedupe keys built in getTProxyInfo, so each protocol/sproxy/TProxy/destination combination
     * adds only one TProxyLog. Updates run under the class lock, and removeGameRoute clears the
     * set so the combinations are logged again after a game stops.
     */
    @NonNull
    private static final Set<String> sTProxyDelayLogKeySet = new HashSet<>();
    /**
     * Callback to the running divider. It is null before setOnNativeListener and again after
     * terminate. Readers copy it into a local before use, because another thread may clear it
     * between the null check and the call.
     */
    @Nullable
    public static DividerListener sListener;
    /**
     * Set by closeDivider and read once by terminate to tell the listener whether the close is a
     * restart. terminate always resets it to false.
     */
    private static boolean sPrepareRestart = false;

    /**
     * Exact-match domain blacklist. setDomainBlackList replaces the whole list by reference, so a
     * list swap is seen by the next lookup.
     */
    @NonNull
    private static List<String> sDomainBlackList = new ArrayList<>();
    /**
     * Regex blacklist. Matches use find(), so a pattern that matches any part of the domain
     * counts, not only the whole name.
     */
    @NonNull
    private static List<Pattern> sDomainRegexBlackList = new ArrayList<>();

    /**
     * DomainPacket records of resolved addresses. Each contains-then-add is done inside
     * synchronized(sDomains), because the list's own locking covers only single calls and two
     * threads could otherwise add the same packet.
     */
    public static final List<DomainPacket> sDomains = Collections.synchronizedList(new ArrayList<DomainPacket>());

    /**
     * GeoIP readers, null until loadIPDB succeeds for the matching key. getISOCode and getSubName
     * return null while their reader is missing.
     */
    private static DatabaseReader ipdbReader;
    private static DatabaseReader cnSubDBReader;

    /**
     * Handed to the ProfilerJob that startDivider launches; closeDivider sets its state to -1 on a
     * full shutdown.
     */
    @NonNull
    private static final MemFeedbackProfiler memFeedbackProfiler = new MemFeedbackProfiler(298000L);

    /**
     * Destination addresses that returnProxyInfo has routed. The contains check keeps each address
     * once.
     */
    @NonNull
    private static final List<String> sProxyIPs = Collections.synchronizedList(new ArrayList<String>());
    /**
     * elapsedRealtime of the last successful proxy hit seen by checkProxyRunning. 0 means nothing
     * has been reported as running since the last down event or shutdown.
     */
    private static long sPreProxyTime = 0;

    /**
     * Latest dual-channel switch counters for UDP and for protocol 0, stored under keys 0 to 4 by
     * doubleAssuranceSwitch. They are read and cleared in
     * logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute.
     */
    private static final SparseIntArray udpDoubleAssuranceSwitch = new SparseIntArray();
    private static final SparseIntArray tcpipDoubleAssuranceSwitch = new SparseIntArray();

    /**
     * Number of getProxyInfo calls that took longer than 15 ms. closeDivider warns with it and
     * resets it on a full shutdown.
     */
    private static long sCallGetProxyInfoTimeoutCnt = 0;

    /**
     * closeDivider(false) posts this with a 2000 delay, and terminate (when not restarting)
     * removes it from MainHandler. The close-failed log is therefore written only when terminate
     * has not removed the runnable first.
     */
    public static Runnable logDividerCloseFailed = ProxyManage::flushGidsForLog;

    /**
     * Gid snapshot taken by stopAcceleration before routes are removed. saveDividerCloseFailedLog
     * consumes it and sets it back to null.
     */
    public static List<String> gidsForLog;

    /**
     * Read by shouldBlockApplication and checkSensitive; closeDivider resets it to false.
     */
    private static boolean sVendingHaveTurnForeground = false;
    /**
     * Non-null only while some rule has vending background boost, as set by
     * updateUidMapAndBackgroundApps. A non-null value turns on the vending-app checks in
     * getProxyInfo.
     */
    @Nullable
    private static AppInfo sVendingAppInfo = null;

    // 保存最近命中转发规则的加速器代理
    private static BoostProxy lastHitBoostProxy;

    // 保存最近命中转发规则的规则项
    private static BoostRules lastHitBoostRules;

    /**
     * When true, shouldBlockApplication blocks every flow from the vending app's uid. closeDivider
     * resets it.
     */
    public static boolean sGooglePlayActive = false;

    /**
     * Configures TagScopes so tags get boosted=true before the proxy is registered. This runs
     * again on every registration.
     */
    public static void addBoostProxy(BoostProxy proxy) {
        TagScopes.configure(ProxyManage::markBoostedTag);
        BoostProxyRegistry.add(proxy);
    }

    /**
     * Edits the registry list directly and raises its changed flag, mirroring what closeDivider
     * does for the whole list.
     */
    public static void removeBoostProxy(BoostProxy proxy) {
        BoostProxyRegistry.proxies.remove(proxy);
        BoostProxyRegistry.changed = true;
    }

    /**
     * Two paths. If a proxy with an equal Acc exists, the rules are attached to it and success is
     * posted at once. Otherwise a new BoostProxy is built around a main TProxy and its main link
     * is started. The proxy is then registered by onLogin, or right away if the rules already
     * carry a begin time. The method returns true on both paths, and failures arrive later as
     * MainLinkRunningEvent. For that reason it sets START_VPNSERVICE_FAILED as the pending error
     * code up front.
     */
    @CheckResult
    public static boolean addGameRoute(Game game, Account account, Acc acc, BoostRules rules, int maxReconnectTimes) {
        LogHub.LogWrapper.logger.log("BOOST", "Start adding routing", true);
        ErrorState.setErrorCode(ErrorCodeManager.START_VPNSERVICE_FAILED);
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getAcc().equals(acc)) {
                rules.setBeginTime(SystemClock.elapsedRealtime());
                proxy.addBoostRules(rules);
                RouteState.addGame(game);
                updateUidMapAndBackgroundApps();
                EventHub.getDefault().post(new MainLinkRunningEvent(acc, true, false, null));
                return true;
            }
        }
        TProxy mainTProxy = new TProxy(acc.getIp(), acc.getPort());
        Integer frontRTT = getFrontRTTByIP(acc.getIp());
        // An unknown front RTT becomes Integer.MAX_VALUE, so this TProxy compares as the worst by
        // front RTT until a value is recorded.
        mainTProxy.setFrontRTT(frontRTT == null ? Integer.MAX_VALUE : frontRTT);
        // Status 1 is the only status getTProxyInfo treats as usable, so the main TProxy starts
        // out selectable.
        mainTProxy.setStatus(1);
        int fragmentMtu;
        // With negotiation enabled, fragmentMtu starts at the tun MTU; otherwise 0 is passed to
        // BoostProxy.
        if (MtuNegotiator.isEnabled()) {
            fragmentMtu = MtuConstants.TUN_MTU;
            LogHub.LogWrapper.logger.log("BOOST",
                    "Start to establish MainLink, negotiate fragment MTU, current tunMTU = " + fragmentMtu, true);
        } else {
            fragmentMtu = 0;
        }
        final BoostProxy boostProxy = new BoostProxy(acc, mainTProxy, account, rules, fragmentMtu);
        boostProxy.setMainLinkListener(new Listener() {
            @Override
            public void onLogin(long password, boolean encrypt, char encryptKey, String encryptMethod,
                                boolean dualChannel, boolean tcpipOverUdp, int sproxyMtu) {
                // The callbacks lock the class so login and error handling serialise with
                // removeGameRoute and getAllBoostGidList, which use the same lock.
                synchronized (ProxyManage.class) {
                    // Without negotiation, the sproxy MTU is pinned to TUN_MTU; the sproxyMtu
                    // reported at login is only logged in that case.
                    if (!MtuNegotiator.isEnabled()) {
                        boostProxy.setSproxyMTU(MtuConstants.TUN_MTU);
                    }
                    LogHub.LogWrapper.logger.log("BOOST", "MainLink login success, tunMTU = " + MtuConstants.TUN_MTU
                            + ", sproxyMTU = " + sproxyMtu, true);
                    DebugLog.log("Mainlink login success");
                    DebugLog.log("encrypt: " + encrypt + ", encryptMethod:" + encryptMethod
                            + ", dualChannel:, sproxyMTU:" + sproxyMtu);
                    BoostProxy existingProxy = null;
                    // A reconnect is detected by Acc id rather than Acc equality. The login
                    // results are copied onto the registered proxy, which may not be this
                    // boostProxy object. Only the first proxy with that id is updated.
                    for (BoostProxy candidate : BoostProxyRegistry.getAll()) {
                        if (!candidate.getAcc().getId().equals(acc.getId())) {
                            continue;
                        }
                        candidate.setPassword(password);
                        candidate.setEncrypt(encrypt);
                        candidate.setEncryptKey(encryptKey);
                        candidate.setDualChannel(dualChannel);
                        candidate.setTcpipOverUdp(tcpipOverUdp);
                        existingProxy = candidate;
                        break;
                    }
                    // -1 means the rules never logged in. The first login stamps the time, which
                    // also stops error 7 from giving up later, since that case requires -1.
                    if (rules.getBeginTime() == -1L) {
                        rules.setBeginTime(SystemClock.elapsedRealtime());
                    }
                    if (existingProxy != null) {
                        DebugLog.log("ProxyExist, it is a reconnect");
                    } else {
                        DebugLog.log("ProxyNotExist, it is a initial connect");
                        // First connect: the proxy enters the registry only now, after it holds
                        // its password and key, so getProxyInfo cannot select it before login.
                        boostProxy.setPassword(password);
                        boostProxy.setEncrypt(encrypt);
                        boostProxy.setEncryptKey(encryptKey);
                        boostProxy.setDualChannel(dualChannel);
                        boostProxy.setTcpipOverUdp(tcpipOverUdp);
                        ProxyManage.addBoostProxy(boostProxy);
                    }
                    RouteState.addGame(game);
                    ProxyManage.updateUidMapAndBackgroundApps();
                    DebugLog.log("post MainLinkRunningResult");
                    // The third argument is true on reconnect, false on a first connect.
                    EventHub.getDefault().post(new MainLinkRunningEvent(acc, true, existingProxy != null, null));
                }
            }

            @Override
            public void onError(MainLink2 link, int errorCode) {
                synchronized (ProxyManage.class) {
                    LogHub.LogWrapper.logger.info("BOOST", "mainlink onError " + errorCode);
                    // Every error code removes the proxy from the registry first, so traffic stops
                    // matching it even for codes where the link is left open.
                    ProxyManage.removeBoostProxy(boostProxy);
                    switch (errorCode) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                            link.close();
                            EventHub.getDefault().post(new MainLinkRunningEvent(acc, false, false, errorCode));
                            break;
                        case 7:
                            // 重连次数用尽且从未连通过时才放弃
                            if (link.getReconnectTimes() >= maxReconnectTimes && rules.getBeginTime() == -1L) {
                                link.close();
                                EventHub.getDefault().post(new MainLinkRunningEvent(acc, false, false, errorCode));
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onReconnect(MainLink2 link) {
                EventHub.getDefault().post(new ReconnectEvent());
            }
        });
        // Rules that already have a begin time have connected before, so the proxy is registered
        // at once instead of waiting for onLogin.
        if (rules.getBeginTime() != -1L) {
            addBoostProxy(boostProxy);
        }
        updateUidMapAndBackgroundApps();
        // The link is started only after its listener is attached, so the login and error
        // callbacks have a target.
        boostProxy.getMainLink().start();
        return true;
    }

    public static void clearAllApplications() {
        sDisallowedApplications.clear();
        sAllowedApplications.clear();
    }

    /**
     * Forwarded only when at least one proxy is registered.
     */
    public static void onDualChannelStateChanged(boolean enabled) {
        if (!BoostProxyRegistry.getAll().isEmpty()) {
            DividerWrapper.onDualChannelStateChanged(enabled);
        }
    }

    /**
     * Returns "" for blacklisted domains and for any matching route domain with accDNS off. All
     * proxies are checked for that case before any accDNS server is returned, so one non-acc match
     * anywhere wins. Example: rule A matches with accDNS false and rule B matches with accDNS
     * true, giving "". Otherwise the first matching accDNS server is returned, and "" when nothing
     * matches.
     */
    @NonNull
    public static String getDnsServerBaseOnDomain(String domain) {
        for (String s : sDomainBlackList) {
            if (s.equals(domain)) {
                return "";
            }
        }
        for (Pattern pattern : sDomainRegexBlackList) {
            Matcher matcher = pattern.matcher(domain);
            if (matcher.find()) {
                return "";
            }
        }
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (com.sybetro.model.BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (RouteDomain d : rules.getRouteDomains()) {
                    if (d.match(domain) && !d.getAccDNS()) {
                        return "";
                    }
                }
            }
        }
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (com.sybetro.model.BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (RouteDomain d : rules.getRouteDomains()) {
                    if (d.match(domain) && d.getAccDNS()) {
                        return d.getDnsServer();
                    }
                }
            }
        }
        return "";
    }

    /**
     * Takes the first non-webview host that matches and has SNI servers, then picks one of its
     * servers at random on each call, so repeated queries can return different IPs. The pick is
     * recorded as a DomainPacket flagged as SNI. Returns "" when no host yields a server.
     */
    @NonNull
    public static String getSNIIP(String domain) {
        String ip = null;
        Host mHost = null;
        scan:
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (Host host : rules.getHosts()) {
                    if (host.match(domain) && !host.getWebviewBoost()) {
                        List<SNIServer> sniServers = host.getSniServers();
                        SNIServer selectedAddress = sniServers != null && !sniServers.isEmpty() ? sniServers.get(new Random().nextInt(sniServers.size())) : null;

                        if (selectedAddress != null) {
                            ip = selectedAddress.getIp();
                            DebugLog.log(String.format(Locale.getDefault(), "SNI domain=%s, ip=%s, key=%d", domain, selectedAddress.getIp(), selectedAddress.getKey()));
                            mHost = host;
                            break scan;
                        }
                    }
                }
            }
        }
        if (ip != null) {
            // mHost is always set together with ip, so it is non-null here.
            DebugLog.log("ProxyManage DNS query " + domain + " result: " + ip + " webviewBoost:" + mHost.getWebviewBoost());

            synchronized (ProxyManage.sDomains) {
                DomainPacket domainPacket = new DomainPacket(ip, domain, true, false, false);
                if (!ProxyManage.sDomains.contains(domainPacket)) {
                    ProxyManage.sDomains.add(domainPacket);
                }
            }
            return ip;
        }
        return "";
    }

    /**
     * The input is a 7z archive. It is unpacked first, and on failure the method returns and
     * leaves the current reader in place. GLOBAL_COUNTRY fills the country reader, and every other
     * key replaces the subdivision reader. A build exception is only printed, so the old reader
     * also stays in that case.
     */
    public static void loadIPDB(String key, byte[] input) {
        byte[] newInput = unSevenZ(input);
        if (newInput == null) {
            LogHub.LogWrapper.logger.info("BOOST", "Wrong IP data format");
            return;
        }
        ByteArrayInputStream inputStream = new ByteArrayInputStream(newInput);
        try {
            if (key.equals(GLOBAL_COUNTRY)) {
                ipdbReader = new DatabaseReader.Builder(inputStream).withCache(new CHMCache()).build();
            } else {
                cnSubDBReader = new DatabaseReader.Builder(inputStream).withCache(new CHMCache()).build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SevenZReader reads from a File, so the bytes are first written to a temp file. Only the
     * first entry is read, with its size cast to int. IOException or NoSuchMethodError yields
     * null, and the finally block deletes the temp file on every path.
     */
    private static byte[] unSevenZ(byte[] input) {
        File file = null;
        try {
            file = File.createTempFile("tmp", null);
            try (FileOutputStream out = SentryFileOutputStream.Factory.create(new FileOutputStream(file), file)) {
                out.write(input);
            }
            SevenZReader reader = new SevenZReader(file);
            int size = (int) reader.nextEntry().size;
            byte[] output = new byte[size];
            reader.read(output, size);
            return output;
        } catch (IOException | NoSuchMethodError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * True only when the reader for that key is loaded; an unknown key always gives false.
     */
    public static boolean isIPDataLoaded(String key) {
        if (key.equals(GLOBAL_COUNTRY) && ipdbReader != null) {
            return true;
        }
        return key.equals(CN_PROVINCE) && cnSubDBReader != null;
    }

    /**
     * getByName on a literal IP only parses it, while a hostname would be resolved. An address
     * missing from the database gives null without a stack trace; other errors are printed and
     * also give null.
     */
    @Nullable
    private static String getISOCode(String domain) {
        if (ipdbReader == null) {
            return null;
        }
        try {
            InetAddress inetAddress = InetAddress.getByName(domain);
            return ipdbReader.country(inetAddress).getCountry().getIsoCode();
        } catch (AddressNotFoundException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the first subdivision with a non-empty English name, or null when there is no
     * reader, no entry or no such name.
     */
    @Nullable
    public static String getSubName(String domain) {
        if (cnSubDBReader == null) {
            return null;
        }
        try {
            InetAddress inetAddress = InetAddress.getByName(domain);
            CityResponse city = cnSubDBReader.city(inetAddress);
            List<Subdivision> list = city.getSubdivisions();
            for (Subdivision subdivision : list) {
                String subdivisionsName = subdivision.getNames().get("en");
                if (subdivisionsName != null && !subdivisionsName.isEmpty()) {
                    return subdivisionsName;
                }
            }
        } catch (AddressNotFoundException ignored) {
        } catch (GeoIp2Exception | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the path for one flow from the last rule hit by returnProxyInfo, not from the flow's
     * own rule. null means keep the sproxy, or that no decision could be made; (true, null) means
     * direct; (false, TProxy) means use that TProxy. Flows only qualify when multi-path is on for
     * that rule and the port is in its UDP or TCP ranges. Any other protocol always gets null.
     */
    @Nullable
    public static Pair<Boolean, TProxy> getTProxyInfo(int protocol, String destinationAddress, int destinationPort) {
        // 检查最近一次是否有命中转发的信息
        if (lastHitBoostProxy == null || lastHitBoostRules == null) {
            return null;
        }

        // 是否无多路径加速区域
        if (!lastHitBoostRules.getEnableMultiPathAcc()) {
            return null;
        }

        // 是否在端口范围内
        if (!((protocol == OsConstants.IPPROTO_UDP && isUdpPortInMultiPathRanges(destinationPort))
                || (protocol == OsConstants.IPPROTO_TCP && isTcpPortInMultiPathRanges(destinationPort)))) {
            return null;
        }

        String tag = protocol == OsConstants.IPPROTO_UDP ? "UDP " : "TCP ";
        String item = null;

        // 查询目标IP的ISO-Code和子区域
        String isoCode = getISOCode(destinationAddress);
        // A missing or CN country falls back to the subdivision reader, and a subdivision name
        // forces isoCode to CN. Example: country null and subdivision X gives isoCode CN and item
        // X, so province-level RTTs are used. CN with no subdivision keeps item null and uses
        // country-level RTTs.
        if (isoCode == null || isoCode.equals("CN")) {
            item = getSubName(destinationAddress);
            if (item != null) {
                isoCode = "CN";
            }
        }
        if (isoCode == null) {
            LogHub.LogWrapper.logger.log("ACC", "unable get iso_code of " + tag + destinationAddress, true);
            return null;
        }

        // 最小 RTT
        int bestRTT = Integer.MAX_VALUE;
        // 最佳 TProxy
        TProxy bestTProxy = null;

        // 在多路径区域内，遍历所有TProxy，找出最小RTT的TProxy作为最佳TProxy
        Iterator<TProxy> proxyIterator2 = lastHitBoostRules.getTProxies().iterator();
        // Only TProxies with status 1 count, and TCP also needs iptcp support. The strict
        // less-than keeps the first of equal RTTs. Since bestRTT starts at Integer.MAX_VALUE, a
        // TProxy whose RTT is MAX_VALUE can never be chosen.
        while (proxyIterator2.hasNext()) {
            TProxy proxy = proxyIterator2.next();

            // 是否是正向状态
            if (proxy.getStatus() != 1) {
                LogHub.LogWrapper.logger.log("ACC", "[tproxy(" + proxy.getIp() + ":" + proxy.getPort() + ")] not forward", true);
                continue;
            }

            // UDP、TCP支持检查
            if (protocol == OsConstants.IPPROTO_TCP && !proxy.getSupportIpTcp()) {
                LogHub.LogWrapper.logger.log("ACC", "[tproxy(" + proxy.getIp() + ":" + proxy.getPort() + ")] not support iptcp", true);
                continue;
            }

            // TProxy到ISO-Code的延迟
            int tproxyRTT;
            if (item != null) {
                tproxyRTT = proxy.getRTT(isoCode, item);
            } else {
                tproxyRTT = proxy.getRTT(isoCode);
            }

            // 更新最小RTT TProxy
            String msg = "[tproxy(" + proxy.getIp() + ":" + proxy.getPort() + ")] has rtt " + tproxyRTT + " for " + tag + destinationAddress + " " + isoCode;
            if (item != null) {
                msg = msg + " " + item;
            }
            LogHub.LogWrapper.logger.log("ACC", msg, true);
            if (tproxyRTT < bestRTT) {
                bestRTT = tproxyRTT;
                bestTProxy = proxy;
            }
        }

        // 如果找不到最小RTT的TProxy，返回null
        if (bestTProxy == null) {
            String msg = "can not find a tproxy for " + tag + destinationAddress + " " + isoCode;
            if (item != null) {
                msg = msg + " " + item;
            }
            LogHub.LogWrapper.logger.log("ACC", msg, true);
            return null;
        }

        // 如果已经找到最小RTT的TProxy，进一步判断是否要选择该TProxy
        String msg = "[tproxy(" + bestTProxy.getIp() + ":" + bestTProxy.getPort() + ")] has best rtt " + bestRTT + " for " + tag + destinationAddress + " " + isoCode;
        if (item != null) {
            msg = msg + " " + item;
        }
        LogHub.LogWrapper.logger.log("ACC", msg, true);

        // 获取 sproxy 到 ISO-Code 的 RTT
        int sproxyRTT;
        // The sproxy RTT is looked up the same way, at province level when item is set.
        if (item != null) {
            sproxyRTT = lastHitBoostProxy.getRttHolder().getRTT(isoCode, item);
        } else {
            sproxyRTT = lastHitBoostProxy.getRttHolder().getRTT(isoCode);
        }

        // 组装日志
        msg = "[sproxy(" + lastHitBoostProxy.getAcc().getIp() + ":" + lastHitBoostProxy.getAcc().getPort()
                + ")] has rtt " + sproxyRTT + " for " + tag + destinationAddress + " " + isoCode;
        if (item != null) {
            msg = msg + " " + item;
        }
        String gid = lastHitBoostRules.getId();
        // Keeps the TProxy's own RTT for the log, because bestRTT is overwritten when the sproxy
        // wins.
        int bestTProxyRTT = bestRTT;

        // 比较sproxy和tproxy的RTT，判断是否要选择tproxy
        boolean useTProxy;
        // Ties count as a sproxy win, but the sproxy is used only if the rule allows it. Example:
        // sproxy 40, TProxy 55 and useSProxyIfBetter true picks the sproxy, and bestRTT becomes
        // 40. With the flag false, the TProxy is kept even though it is slower.
        if (sproxyRTT <= bestRTT) {
            msg += ", is better than or equal to best tproxy(" + bestTProxy.getIp() + ":" + bestTProxy.getPort() + ") " + bestRTT;
            LogHub.LogWrapper.logger.log("ACC", msg, true);
            // 如果 sproxy 的 RTT 小于等于 TProxy 且配置允许，选用 sproxy
            if (lastHitBoostRules.getUseSProxyIfBetter()) {
                useTProxy = false;
                bestRTT = sproxyRTT;
            } else {
                useTProxy = true;
            }
        } else {
            msg += ", is worse than best tproxy(" + bestTProxy.getIp() + ":" + bestTProxy.getPort() + ") " + bestRTT;
            LogHub.LogWrapper.logger.log("ACC", msg, true);
            useTProxy = true;
        }

        // Key for the echo maps: the province name for CN with a subdivision, otherwise the ISO
        // code.
        String iso2Name = isoCode;
        if (iso2Name.equals("CN") && item != null) {
            iso2Name = item;
        }

        boolean useDirect = false;
        int directRTT = -1;
        // icmp echo to get direct rtt
        String directIp = "";
        // ICMP echo data stored for this rule id is preferred, and the rule's UDP echo data is the
        // fallback. The directIp prefix records which source was used. When neither has data,
        // directIp stays empty and directRTT stays -1.
        for(Map.Entry<String, Map<String, TProxyEchoData>> entry: RouteState.echoMap.entrySet()) {
            if (entry.getKey().equals(lastHitBoostRules.getId())) {
                Map<String, TProxyEchoData> iso2Data = entry.getValue();
                TProxyEchoData tProxyEchoData = iso2Data.get(iso2Name);
                if (tProxyEchoData != null) {
                    // echoed direct rtt
                    directRTT = tProxyEchoData.getDelay();
                    directIp = "icmp:" + tProxyEchoData.getIp();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(directIp)) {
            // udp echo to get user's direct rtt
            TProxyEchoData echoData = lastHitBoostRules.getGameRegionDirectRTT().get(iso2Name);
            if (echoData != null) {
                // user's direct rtt
                directRTT = echoData.getDelay();
                directIp = "udp:" + echoData.getIp();
            }
        }

        // configs
        boolean enableDirect = lastHitBoostRules.getEnableDirect();
        int directThreshold = lastHitBoostRules.getDirectThreshold();

        if (!TextUtils.isEmpty(directIp)) {
            String directRTTLog =  "direct rtt of "+ iso2Name + "(" +directIp +") = " + directRTT;
            LogHub.LogWrapper.logger.log("ACC", directRTTLog, true);
        } else {
            LogHub.LogWrapper.logger.log("ACC", "can not get direct rtt of " + iso2Name, true);
        }

        // Direct is chosen only for UDP, with direct enabled and a threshold other than MAX_VALUE,
        // a positive direct RTT, and a chosen-path RTT above direct by more than the threshold.
        // Example: bestRTT 120, direct 50, threshold 60 gives 70 > 60, so direct. A threshold of
        // 80 keeps the proxy path.
        if (enableDirect && directThreshold != Integer.MAX_VALUE) { // turn on direct
            if (protocol == OsConstants.IPPROTO_UDP) { // only on udp
                if (directRTT > 0 && bestRTT - directRTT > directThreshold) { // direct reachable & best rtt exceeds direct rtt by more than the threshold
                    useDirect = true;
                }
            }
        }

        // 如果RTT不是无限大，上报RTT日志
        if (!(sproxyRTT == Integer.MAX_VALUE)) {
            // The key joins protocol, sproxy, TProxy and destination. The add runs under the class
            // lock, so only the first thread with a new key logs it.
            String key = protocol == OsConstants.IPPROTO_UDP ? "UDP" : "TCP";
            key += lastHitBoostProxy.getAcc().getIp() + ":"
                    + lastHitBoostProxy.getAcc().getPort()
                    + bestTProxy.getIp() + ":"
                    + bestTProxy.getPort()
                    + destinationAddress + ":"
                    + destinationPort;
            boolean added;
            synchronized (ProxyManage.class) {
                added = sTProxyDelayLogKeySet.add(key);
            }
            if (added) {
                String sproxy = lastHitBoostProxy.getAcc().getIp() + ":" + lastHitBoostProxy.getAcc().getPort();
                String tproxy2 = bestTProxy.getIp() + ":" + bestTProxy.getPort();
                String dst = destinationAddress + ":" + destinationPort;
                String prot = protocol == OsConstants.IPPROTO_UDP ? "UDP" : "TCP";
                String pathName = useDirect ? "direct" : (useTProxy ? "tproxy" : "sproxy");
                int sproxyFrontRTT = lastHitBoostProxy.getRttHolder().getFrontRTT();
                // Each server part is the total RTT minus the front RTT. Example: sproxy RTT 80
                // with front RTT 30 logs 50.
                int onlyServerPart1 = sproxyRTT - lastHitBoostProxy.getRttHolder().getFrontRTT();
                int tproxyFrontRTT = bestTProxy.getFrontRTT();
                int onlyServerPart2 = bestTProxyRTT - bestTProxy.getFrontRTT();

                RouteState.tproxyLogs.add(new TProxyLog(sproxy, tproxy2, dst, prot, pathName,
                        sproxyFrontRTT, onlyServerPart1, tproxyFrontRTT, onlyServerPart2, gid,
                        directRTT, directIp));
            }
        }

        // 如果使用直连，返回一个 Pair 对象，第一个参数为 true，第二个参数为 null
        if (useDirect) {
            // Direct beats TProxy. When neither is chosen, null sends the flow through the sproxy.
            return new Pair<>(true, null);
        }

        // 如果使用TProxy，返回一个 Pair 对象，第一个参数为 false，第二个参数为TProxy
        if (useTProxy) {
            return new Pair<>(false, bestTProxy);
        }

        // 不使用TProxy，返回null
        return null;
    }

    /**
     * Each range is a two-element [min, max] list with both ends inclusive. Example: [[27000,
     * 27100]] accepts 27050 and 27100 but not 27101. This relies on lastHitBoostRules being
     * non-null, which getTProxyInfo checks first.
     */
    private static boolean isUdpPortInMultiPathRanges(int port) {
        for (List<Integer> range : lastHitBoostRules.getMultiPathUdpPortRanges()) {
            int min = range.get(0);
            int max = range.get(1);
            if (port >= min && port <= max) {
                return true;
            }
        }
        return false;
    }

    private static boolean isTcpPortInMultiPathRanges(int port) {
        for (List<Integer> range : lastHitBoostRules.getMultiPathTcpPortRanges()) {
            int min = range.get(0);
            int max = range.get(1);
            if (port >= min && port <= max) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sleeps 300 ms on the calling thread before notifying the listener. An interrupt is reported,
     * but the listener is still notified.
     */
    public static void dividerRunning() {
        DebugLog.log("dividerRunning call");
        if (ProxyManage.sListener != null) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
            DebugLog.log("dividerRunning call onDividerStart");

            // A divider terminated during the sleep has no listener left to notify.
            DividerListener listener = ProxyManage.sListener;
            if (listener != null) {
                listener.onDividerStart();
                listener.showGameNotification();
            }
        }
    }

    /**
     * Synchronized so the timestamp and the events stay consistent. A success posts running only
     * on the first success after a reset (time 0) and then refreshes the time. A failure posts
     * down only if more than 60000 ms passed since the last success. Example: success at 100000
     * and failure at 170000 gives 70000 > 60000, so down is posted and the time reset.
     */
    public static synchronized void checkProxyRunning(@NonNull Acc acc, boolean proxyOk) {
        if (proxyOk) {
            //有网络连接
            if (sPreProxyTime == 0) {
                EventHub.getDefault().post(new ProxyRunningEvent(acc, true));
            }
            sPreProxyTime = SystemClock.elapsedRealtime();
        } else {
            //没有网络连接
            if (SystemClock.elapsedRealtime() - sPreProxyTime > 60000
                    && sPreProxyTime != 0) {
                sPreProxyTime = 0;
                EventHub.getDefault().post(new ProxyRunningEvent(acc, false));
            }
        }
    }

    /**
     * Every routed flow passes through here: the hit is recorded for getTProxyInfo, the address is
     * added to sProxyIPs, the proxy is marked running, and a ProxyInfo is built from the Acc, the
     * login results and the rule.
     */
    private static ProxyInfo returnProxyInfo(int protocol,
                                             String destinationAddress,
                                             int destinationPort,
                                             boolean blocked,
                                             BoostProxy boostProxy,
                                             BoostRules boostRule) {
        // update last hit boost proxy and boost rules
        lastHitBoostProxy = boostProxy;
        lastHitBoostRules = boostRule;

        Acc acc = boostProxy.getAcc();
        if (!ProxyManage.sProxyIPs.contains(destinationAddress)) {
            ProxyManage.sProxyIPs.add(destinationAddress);
        }

        ProxyManage.checkProxyRunning(acc, true);

        // Dual channel is wanted when the rule's mode is not off and the proxy enabled it at
        // login. UDP port 53 (DNS) is always excluded. dualChannelOn ignores device support, while
        // dualChannelActive requires it. Example: rule tcp_and_udp and proxy true on an
        // unsupported device gives on = true and active = false.
        boolean isDcDesired = !boostRule.getDualChannel().equals("off") && boostProxy.getDualChannel();
        boolean isDcSupported = FeatureFlags.isDualChannelSupported();
        boolean isDnsTraffic = protocol == 17 && destinationPort == 53;

        boolean isDcActive = isDcDesired && isDcSupported && !isDnsTraffic;
        boolean isDcOn = isDcDesired && !isDnsTraffic;

        boolean tcpipOverUdp;
        ArrayList<?> routes = ProxyRuntimeState.routes;
        // tcpipOverUdp needs the port inside the rule's range, mode tcp_and_udp, the proxy's
        // tcpipOverUdp flag, protocol 6 (TCP) or 0, and device support. It is false otherwise.
        if (boostRule.isInTcpIpOverUdpPortRange(destinationPort)) {
            // tcpip over udp enable
            boolean isOverUdpRunning = boostRule.getDualChannel().equals("tcp_and_udp") && boostProxy.getTcpipOverUdp();
            // tcp traffic only
            boolean isTcpPortAllowed = protocol == 6 || protocol == 0;
            tcpipOverUdp = isOverUdpRunning && isTcpPortAllowed && isDcSupported;
        } else {
            tcpipOverUdp = false;
        }

        ProxyInfo info = new ProxyInfo();
        info.ip = acc.getIp();
        info.port = acc.getPort();
        // A netask port of 0 is treated as unset and replaced by 1081.
        if (acc.getNetaskPort() == 0) {
            info.netaskPort = 1081;
        } else {
            info.netaskPort = acc.getNetaskPort();
        }
        info.accIp = acc.getAccIp(AccIpSource.current());
        info.account = boostProxy.getAccount().getAccount();
        // The login password, a long, is sent as its decimal string.
        info.password = String.valueOf(boostProxy.getPassword());
        info.encryptKey = boostProxy.getEncryptKeyString();
        info.dualChannelActive = isDcActive;
        info.dualChannelOn = isDcOn;
        info.tcpipOverUdp = tcpipOverUdp;
        info.blocked = blocked;
        info.sproxyAddr = boostProxy.getMainLink().getIP() + ":" + boostProxy.getMainLink().getPort();
        info.sproxyMtu = boostProxy.getSproxyMTU();
        info.mss = boostRule.getMss();
        info.gid = boostRule.getId();
        return info;
    }

    /**
     * Union of TProxies from rules with multi-path enabled. Duplicates across rules collapse
     * according to TProxy equals/hashCode.
     */
    public static HashSet<TProxy> getTproxySet() {
        HashSet<TProxy> set = new HashSet<>();
        for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
            for (BoostRules boostRules : boostProxy.getBoostRulesListCopy()) {
                if (boostRules.getEnableMultiPathAcc()) {
                    set.addAll(boostRules.getTProxies());
                }
            }
        }
        return set;
    }

    /**
     * Blocks the vending app's traffic while sGooglePlayActive or sVendingHaveTurnForeground is
     * set; otherwise the flow is allowed. entry is used only for the debug log.
     */
    private static boolean shouldBlockApplication(@NonNull AppInfo vendingAppInfo,
                                                  @NonNull UidCacheEntry entry) {
        List<String> backgroundBoostGids = new ArrayList<>();
        for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
            for (BoostRules boostRule : boostProxy.getBoostRulesListCopy()) {
                if (boostRule.getVendingBackgroundBoost()) {
                    backgroundBoostGids.add(boostRule.getId());
                }
            }
        }
        // check google play active
        if (sGooglePlayActive) {
            LogHub.LogWrapper.logger.log("ACC", "block application due to active:" + vendingAppInfo.packageName + " " + vendingAppInfo.info.applicationInfo.uid, true);
            return true;
        }
        if (sVendingHaveTurnForeground) {
            LogHub.LogWrapper.logger.log("ACC", "block application due to foreground:" + vendingAppInfo.packageName + " " + vendingAppInfo.info.applicationInfo.uid, true);
            return true;
        }
        DebugLog.log("allow application :" + entry.appName + " " + entry.uid);
        return false;
    }

    /**
     * Fallback after the routing scan in getProxyInfo. It matches by uid, resolving the gid
     * through UidCache.gidOf and caching it on the entry. The first collected rule, in insertion
     * order, with that id and processBoost on wins. It returns null when nothing was collected,
     * when there is no entry, or when no gid is known.
     */
    @Nullable
    private static ProxyInfo processBoost(@NonNull Map<BoostRules, BoostProxy> processed, @Nullable UidCacheEntry entry,
                                          int protocol, String destinationAddress, int destinationPort) {
        if (processed.isEmpty() || entry == null) {
            return null;
        }
        if (TextUtils.isEmpty(entry.gid)) {
            entry.gid = UidCache.gidOf(entry.uid);
        }
        final String gid = entry.gid;
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        for (BoostRules boostRule : processed.keySet()) {
            if (boostRule.getId().equals(gid) && boostRule.getProcessBoost()) {
                final BoostProxy boostProxy = processed.get(boostRule);
                if (boostProxy != null) {
                    return returnProxyInfo(protocol, destinationAddress, destinationPort, false, boostProxy, boostRule);
                }
            }
        }
        return null;
    }

    /**
     * Passed to TagScopes.configure in addBoostProxy, so each configured tag gets boosted=true.
     */
    public static void markBoostedTag(TagSink outTag) {
        setBoostedTag(outTag);
    }

    private static void setBoostedTag(TagSink outTag) {
        outTag.put("boosted", "true");
    }

    private static boolean checkIsSniOrDnsServer(@Nullable String destinationAddress) {
        if (ProxyManage.isSniIp(destinationAddress)) {
            return true;
        } else {
            return ProxyManage.isRouteDomainDnsServer(destinationAddress);
        }
    }

    /**
     * The lookup uses the original destination, because the current destination may be blank. A
     * found entry takes a non-empty destination as its destIp. A new entry is created only for a
     * positive uid, so an unknown flow with uid 0 or less returns null. This runs under the
     * UidCache lock that updateUidMapAndBackgroundApps also takes.
     */
    @Nullable
    private static UidCacheEntry addUidCacheEntryIfNeeded(String sourceAddress, int sourcePort,
                                                          String originDestinationAddress, String destinationAddress, int destinationPort,
                                                          int ipHeaderLen, int protocol, int uid) {
        UidCacheEntry entry;
        synchronized (UidCache.class) {
            // dest ip maybe blank, use origin dest ip here
            entry = UidCache.find(sourceAddress, sourcePort, originDestinationAddress, destinationPort, ipHeaderLen, protocol);
            if (entry != null) {
                if (destinationAddress != null && !destinationAddress.isEmpty()) {
                    entry.destIp = destinationAddress;
                }
            } else {
                if (uid > 0) {
                    // insert new entry
                    entry = new UidCacheEntry(sourceAddress, sourcePort, originDestinationAddress, destinationAddress, destinationPort, ipHeaderLen, protocol, uid, UidCache.gidOf(uid));
                    UidCache.entries.add(entry);
                }
            }
        }
        return entry;
    }

    /**
     * Counts calls slower than 15 ms; the count is reported by closeDivider.
     */
    private static void calcGetProxyInfoCallTimeoutCnt(long startTimeRealtime) {
        if (SystemClock.elapsedRealtime() - startTimeRealtime > 15) {
            sCallGetProxyInfoTimeoutCnt++;
        }

        ArrayList<?> routes = ProxyRuntimeState.routes;
    }

    /**
     * The first decision wins. Checks run in order: accAllowed, the domain blacklist, vending
     * checks, then a per-proxy and per-rule scan. The scan covers prioritized routes, SNI routes,
     * route-domain routes, port blacklist, read-only routes and wildcard routes, with process
     * boost by uid last. Registry order and rule order decide between overlapping rules. null
     * keeps the flow off the proxy.
     */
    @Nullable
    public static ProxyInfo getProxyInfo(int ipHeaderLen,
                                         int protocol,
                                         int uid,
                                         String sourceAddress,
                                         int sourcePort,
                                         String originDestinationAddress,
                                         String destinationAddress,
                                         int destinationPort,
                                         @Nullable String domain) {
        long startTimeRealtime = SystemClock.elapsedRealtime();

        // check the acc if unavailable
        if (!accAllowed(protocol, sourcePort, destinationAddress, destinationPort)) {
            calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
            return null;
        }

        if (ProxyManage.matchDomainBlackList(domain)) {
            return null;
        }

        AppInfo vendingAppInfo = ProxyManage.sVendingAppInfo;
        boolean vendingTraffic = false;
        // Vending checks apply only while sVendingAppInfo is set. In that state, any flow without
        // a uid cache entry, not only the vending app's, continues only when it targets a
        // route-domain DNS server.
        boolean vendingActive = vendingAppInfo != null;
        UidCacheEntry entry = addUidCacheEntryIfNeeded(sourceAddress, sourcePort, originDestinationAddress, destinationAddress, destinationPort, ipHeaderLen, protocol, uid);

        // block google play
        if (vendingActive) {
            if (entry == null) {
                // only allow google play access dns server
                if (!isRouteDomainDnsServer(destinationAddress)) {
                    calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                    return null;
                }
            } else if (entry.uid == vendingAppInfo.info.applicationInfo.uid) {
                if (shouldBlockApplication(vendingAppInfo, entry)) {
                    ProxyInfo info = new ProxyInfo();
                    info.blocked = true;
                    calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                    return info;
                }
                vendingTraffic = true;
            }
        }

        // rules with process boost, matched by uid after all routing rules
        Map<BoostRules, BoostProxy> processed = new LinkedHashMap<>();
        // A ConcurrentModificationException aborts the scan, and the method falls back to
        // processBoost with the rules collected so far.
        try {
            for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
                // Traffic to a main link's own address is never routed back through a proxy.
                if (boostProxy.getMainLink().getIP().equals(destinationAddress)) {
                    calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                    return null;
                }

                for (BoostRules boostRule : boostProxy.getBoostRulesListCopy()) {
                    // All prioritized exclusions are checked before any prioritized inclusion, so
                    // an exclusion anywhere in the list beats an inclusion earlier in it. An NPE
                    // skips only that route.
                    for (Route route : boostRule.getPrioritizedRoutes()) {
                        try {
                            if (route.shouldNotRoute(destinationAddress)) {
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return null;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    for (Route route : boostRule.getPrioritizedRoutes()) {
                        try {
                            if (route.shouldRoute(destinationAddress)) {
                                ProxyInfo info = returnProxyInfo(protocol, destinationAddress, destinationPort, vendingTraffic, boostProxy, boostRule);
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return info;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    // SNI routes come after prioritized routes and before the route-domain lists.
                    // They are route-only, with no exclusion pass.
                    for (Route route : boostRule.getSniRoutes()) {
                        try {
                            if (route.shouldRoute(destinationAddress)) {
                                ProxyInfo info = returnProxyInfo(protocol, destinationAddress, destinationPort, vendingTraffic, boostProxy, boostRule);
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return info;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    // Route-domain routes follow the same two-pass order as prioritized routes:
                    // exclusions first, then inclusions.
                    for (Route route : boostRule.getRouteDomainsRoutes()) {
                        try {
                            if (route.shouldNotRoute(destinationAddress)) {
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return null;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    for (Route route : boostRule.getRouteDomainsRoutes()) {
                        try {
                            if (route.shouldRoute(destinationAddress)) {
                                ProxyInfo info = returnProxyInfo(protocol, destinationAddress, destinationPort, vendingTraffic, boostProxy, boostRule);
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return info;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    // 端口号黑名单
                    for (PortBlackList portBlackList : boostRule.getPortBlackList()) {
                        // The port blacklist is checked only after the address lists, so a route
                        // match above it wins over a blacklisted port.
                        if (portBlackList.match(protocol, destinationPort)) {
                            calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                            return null;
                        }
                    }

                    // 网络地址白名单
                    for (Route route : boostRule.getReadOnlyRoutes()) {
                        // Each read-only route tests inclusion before exclusion, so list order,
                        // not type, decides within this list.
                        try {
                            if (route.shouldRoute(destinationAddress)) {
                                ProxyInfo info = returnProxyInfo(protocol, destinationAddress, destinationPort, vendingTraffic, boostProxy, boostRule);
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return info;
                            }

                            if (route.shouldNotRoute(destinationAddress)) {
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return null;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    // Wildcard routes are tried last, so the ".*" route-domain routes added by
                    // matchRouteDomainRules lose to every narrower list.
                    for (Route route : boostRule.getWildcardRoutes()) {
                        try {
                            if (route.shouldRoute(destinationAddress)) {
                                ProxyInfo info = returnProxyInfo(protocol, destinationAddress, destinationPort, vendingTraffic, boostProxy, boostRule);
                                calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
                                return info;
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }

                    // packet did not match any routing rules, record process boosted rules
                    if (boostRule.getProcessBoost()) {
                        // Only rules that matched nothing reach this point. containsKey keeps the
                        // first proxy seen for a rule.
                        if (!processed.containsKey(boostRule)) {
                            processed.put(boostRule, boostProxy);
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        // process boost is matched by uid
        ProxyInfo info = processBoost(processed, entry, protocol, destinationAddress, destinationPort);
        // The timing count includes the process-boost step.
        calcGetProxyInfoCallTimeoutCnt(startTimeRealtime);
        return info;
    }

    /**
     * Returns the first matching non-webview host. It returns null for a null hostname, a private
     * destination, or a destination equal to a main link's address; in the last case the scan
     * stops at that proxy.
     */
    @Nullable
    public static Host getHost(@Nullable String hostname, @Nullable String destAddress) {
        if (hostname == null) {
            return null;
        }

        if (destAddress != null && IpValidator.isPrivate(destAddress)) {
            return null;
        }

        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getMainLink().getIP().equals(destAddress)) {
                return null;
            }

            for (com.sybetro.model.BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (Host host : rules.getHosts()) {
                    if (host.match(hostname) && !host.getWebviewBoost()) {
                        return host;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first hijack matching the destination and port, after skipping private addresses
     * and main link addresses. The ProxyInfo is built as TCP with blocked false, so it also
     * updates the last hit used by getTProxyInfo. The DomainPacket's SNI flag reflects whether the
     * hijack has SNI servers.
     */
    @Nullable
    public static Pair<IPPortHijack, ProxyInfo> getIPPortHijack(String destIpAddress, int destPort) {
        boolean preResolve = false;
        if (IpValidator.isPrivate(destIpAddress)) {
            return null;
        }
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getMainLink().getIP().equals(destIpAddress)) {
                return null;
            }

            for (com.sybetro.model.BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (IPPortHijack iPPortHijack : rules.getIpPortHijacks()) {
                    if (iPPortHijack.match(destIpAddress, destPort)) {
                        ProxyInfo proxyInfo = returnProxyInfo(OsConstants.IPPROTO_TCP, destIpAddress, destPort, preResolve, proxy, rules);

                        synchronized (sDomains) {
                            if (iPPortHijack.getSniServers() != null && !iPPortHijack.getSniServers().isEmpty()) {
                                DomainPacket domainPacket = new DomainPacket(destIpAddress, null, true, preResolve, false);
                                if (!sDomains.contains(domainPacket)) {
                                    sDomains.add(domainPacket);
                                }
                            } else {
                                DomainPacket domainPacket = new DomainPacket(destIpAddress, null, false, preResolve, false);
                                if (!sDomains.contains(domainPacket)) {
                                    sDomains.add(domainPacket);
                                }
                            }
                        }

                        return new Pair<>(iPPortHijack, proxyInfo);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Example results: CN with a subdivision gives the subdivision name, CN without one gives CN,
     * a null country gives the subdivision or null, and any other country gives its ISO code.
     */
    @Nullable
    public static String getRegion(String destIpAddress) {
        if (ipdbReader == null && cnSubDBReader == null) {
            return null;
        }
        String isoCode = getISOCode(destIpAddress);
        if (isoCode != null && isoCode.equals("CN")) {
            String subName = getSubName(destIpAddress);
            if (subName != null) {
                return subName;
            }
        } else if (isoCode == null) {
            isoCode = getSubName(destIpAddress);
        }
        return isoCode;
    }

    // 加速器域名黑名单
    public static boolean matchDomainBlackList(@Nullable String domain) {
        // A null domain is never blacklisted. Exact names are checked before regex patterns.
        if (domain == null) {
            return false;
        }
        for (String s : sDomainBlackList) {
            if (s.equals(domain)) {
                return true;
            }
        }
        for (Pattern pattern : sDomainRegexBlackList) {
            Matcher matcher = pattern.matcher(domain);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

    // 加速器domain NoACC
    public static boolean containForceDirectRouteDomainRules(@Nullable String domain) {
        // Matches route domains with both accDNS and accTraffic off; such domains go direct even
        // while boosted.
        if (domain == null) {
            return false;
        }

        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (RouteDomain d : rules.getRouteDomains()) {
                    if (!d.getAccDNS() && !d.getAccTraffic() && d.match(domain)) {
                        // 即使加速，也要直连
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 动态化路由查找
    public static void matchRouteDomainRules(String hostname, String destinationAddress) {
        // Adds a single-host route for the resolved address to the first matching rule and records
        // a DomainPacket, then returns. Checks run per proxy and rule: exact blacklist, regex
        // blacklist, non-acc route domains, then acc route domains. With no proxies, or with no
        // match, only a plain DomainPacket is recorded. A destination that cannot be normalised
        // records nothing.
        InetAddress addr;
        try {
            addr = AddressConverter.normalize(InetAddress.getByName(destinationAddress));
        } catch (Exception e) {
            DebugLog.log("convert address failed: " + destinationAddress);
            e.printStackTrace();
            return;
        }

        Route route = new Route(addr.getHostAddress(), "255.255.255.255", false, false);

        // The blacklist loops sit inside the proxy and rule loops, so a blacklisted name only adds
        // a route when at least one rule exists. The route goes into that first rule.
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (String s : sDomainBlackList) {
                    if (s.equals(hostname)) {
                        route.setVpn(false);
                        if (!rules.getPrioritizedRoutes().contains(route)) {
                            DebugLog.log(hostname + " dynamically add route: "+ route);

                            rules.addPrioritizedRoute(route);
                        } else {
                            DebugLog.log(hostname + " skip dynamically add due to existed "+ route);
                        }
                        synchronized (sDomains) {
                            DomainPacket domainPacket = new DomainPacket(destinationAddress, hostname, false, true, false);
                            if (!sDomains.contains(domainPacket)) {
                                sDomains.add(domainPacket);
                            }
                        }
                        return;
                    }
                }

                for (Pattern pattern : sDomainRegexBlackList) {
                    Matcher matcher = pattern.matcher(hostname);
                    if (matcher.find()) {
                        route.setVpn(false);

                        if (!rules.getPrioritizedRoutes().contains(route)) {
                            DebugLog.log(hostname + " dynamically add route: "+ route);
                            rules.addPrioritizedRoute(route);
                        } else {
                            DebugLog.log(hostname + " skip dynamically add due to existed "+ route);
                        }
                        synchronized (sDomains) {
                            DomainPacket domainPacket = new DomainPacket(destinationAddress, hostname, false, true, false);
                            if (!sDomains.contains(domainPacket)) {
                                sDomains.add(domainPacket);
                            }
                        }
                        return;
                    }
                }

                // 域名优先于IP规则： 添加动态域名路由
                for (RouteDomain d : rules.getRouteDomains()) {
                    // ipv6 not support
                    if (!(addr instanceof Inet6Address)
                            && !d.getAccTraffic()
                            && d.match(hostname)) {
                        // IPv6 addresses are skipped for route domains, but not for the blacklist
                        // branches above.
                        route.setVpn(false);

                        if (!rules.getRouteDomainsRoutes().contains(route)) {
                            DebugLog.log(hostname + " dynamically add route: "+ route);
                            rules.addRouteDomainRoute(route);
                        } else {
                            DebugLog.log(hostname + " skip dynamically add due to existed "+ route);
                        }
                        synchronized (sDomains) {
                            DomainPacket domainPacket = new DomainPacket(destinationAddress, hostname, false, false, false);
                            if (!sDomains.contains(domainPacket)) {
                                sDomains.add(domainPacket);
                            }
                        }
                        return;
                    }
                }

                // Acc-traffic domains get a VPN route. The literal ".*" domain goes to the
                // wildcard list, which getProxyInfo checks last; any other domain goes to the
                // route-domain list.
                for (RouteDomain d : rules.getRouteDomains()) {
                    // ipv6 not support
                    if (!(addr instanceof Inet6Address) && d.getAccTraffic() && d.match(hostname)) {
                        route.setVpn(true);
                        if (d.getDomain().equals(".*")) {
                            // 宽规则
                            if (!rules.getWildcardRoutes().contains(route)) {
                                DebugLog.log(hostname + " dynamically add route: "+ route);
                                rules.addWildcardRoute(route);
                            } else {
                                DebugLog.log(hostname + " skip dynamically add due to existed "+ route);
                            }
                        } else {
                            // 窄规则
                            if (!rules.getRouteDomainsRoutes().contains(route)) {
                                DebugLog.log(hostname + " dynamically add route: "+ route);
                                rules.addRouteDomainRoute(route);
                            } else {
                                DebugLog.log(hostname + " skip dynamically add due to existed "+ route);
                            }
                        }
                        synchronized (sDomains) {
                            DomainPacket domainPacket = new DomainPacket(destinationAddress, hostname, false, false, true);
                            if (!sDomains.contains(domainPacket)) {
                                sDomains.add(domainPacket);
                            }
                        }
                        return;
                    }
                }
            }
        }

        // A hostname that matched nothing is still recorded, with all flags false.
        synchronized (sDomains) {
            DomainPacket domainPacket = new DomainPacket(destinationAddress, hostname, false, false, false);
            if (!sDomains.contains(domainPacket)) {
                sDomains.add(domainPacket);
            }
        }
    }

    public static boolean checkSensitive() {
        return ProxyManage.sVendingHaveTurnForeground;
    }

    /**
     * Delegates binding the descriptor to a network handle to NetworkBinder.
     */
    public static boolean bindNetwork(int fd, int networkHandle) {
        return NetworkBinder.bind(fd, networkHandle);
    }

    /**
     * Returns false without protecting anything when no divider listener is set; the Socket and
     * DatagramSocket overloads behave the same way.
     */
    public static boolean protect(final int fd) {
        final DividerListener listener = ProxyManage.sListener;
        if (listener == null) {
            DebugLog.log("protect failed, listener is null.");
            return false;
        }
        return listener.protect(fd);
    }

    /**
     * Returns false as soon as a proxy's main link address equals ip, even if a later proxy lists
     * ip as an SNI server.
     */
    public static boolean isSniIp(String ip) {
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getMainLink().getIP().equals(ip))
                return false;

            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (Host host : rules.getHosts()) {
                    for (SNIServer sniServer : host.getSniServers()) {
                        if (sniServer.getIp().equals(ip)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compared through IpAddressUtils.isSameAddress rather than string equality, so the two may
     * differ in text form and still match.
     */
    private static boolean isRouteDomainDnsServer(String ip) {
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (RouteDomain d : rules.getRouteDomains()) {
                    if (IpAddressUtils.isSameAddress(d.getDnsServer(), ip)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 黑名单
    private static boolean accAllowed(int protocol, int localPort, String destinationAddress, int destinationPort) {
        // The first rule that decides wins. A main link address returns false, a TProxy address
        // plus port returns false, and a route-domain DNS server returns true. An SNI server
        // returns true when its host uses the acc tunnel and false otherwise. Anything else is
        // allowed unless it is a private address.
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getMainLink().getIP().equals(destinationAddress)) {
                return false;
            }
            for (com.sybetro.model.BoostRules rules : proxy.getBoostRulesListCopy()) {
                // 内置TProxy，不经过acc
                for (TProxy tProxy : rules.getTProxies()) {
                    if (tProxy.getIp().equals(destinationAddress) && destinationPort == tProxy.getPort()) {
                        return false;
                    }
                }

                // 自有域名解析
                for (RouteDomain rd : rules.getRouteDomains()) {
                    if (IpAddressUtils.isSameAddress(rd.getDnsServer(), destinationAddress)) {
                        return true;
                    }
                }

                // SNI服务器：走加速隧道的允许，其余不经过acc
                for (Host host : rules.getHosts()) {
                    if (host.getAccTunnel()) {
                        for (SNIServer sniServer : host.getSniServers()) {
                            if (sniServer.getIp().equals(destinationAddress)) {
                                return true;
                            }
                        }
                    } else {
                        for (SNIServer sniServer : host.getSniServers()) {
                            if (sniServer.getIp().equals(destinationAddress)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        //所在局域网不经过acc
        if (!IpValidator.isPrivate(destinationAddress)) {
            // Example: a LAN address not named by any rule is refused here, while a public address
            // not named by any rule is allowed.
            return true;
        }

        return false;
    }

    /**
     * Same contract as protect(int): false when there is no listener.
     */
    @CheckResult
    public static boolean protect(final Socket socket) {
        final DividerListener listener = ProxyManage.sListener;
        if (listener == null) {
            DebugLog.log("protect failed, listener is null.");
            return false;
        }
        return listener.protect(socket);
    }

    @CheckResult
    public static boolean protect(final DatagramSocket socket) {
        final DividerListener listener = ProxyManage.sListener;
        if (listener == null) {
            DebugLog.log("protect failed, listener is null.");
            return false;
        }
        return listener.protect(socket);
    }

    /**
     * Both setters store the given list itself with no copy, so later changes to that list affect
     * lookups.
     */
    public static void setDomainBlackList(@NonNull ArrayList<String> blackList) {
        sDomainBlackList = blackList;
    }

    public static void setDomainRegexBlackList(@NonNull ArrayList<Pattern> regexBlackList) {
        sDomainRegexBlackList = regexBlackList;
    }

    /**
     * Installed before the divider starts; terminate sets it back to null.
     */
    public static void setOnNativeListener(@Nullable DividerListener listener) {
        ProxyManage.sListener = listener;
    }

    @Nullable
    public static DividerListener getOnNativeListener() {
        return ProxyManage.sListener;
    }

    /**
     * In disallowed mode the gids are added, and in allowed mode they are removed; nothing happens
     * when both sets are empty. sPrepareRestart is not touched here.
     */
    public static void prepareForRestart(List<String> gids) {
        if (!sDisallowedApplications.isEmpty()) {
            sDisallowedApplications.addAll(gids);
        } else if (!sAllowedApplications.isEmpty()) {
            sAllowedApplications.removeAll(gids);
        }
    }

    public static boolean isPrepareRestart() {
        return sPrepareRestart;
    }

    /**
     * Example: disallowed {a, b} with packages [a, c] returns true, because c is not yet excluded.
     * In allowed mode, true means some package is currently allowed. Both sets empty returns
     * false.
     */
    public static boolean needRestartVpnForSmartBoost(@NonNull List<String> packageNames) {
        if (!sDisallowedApplications.isEmpty()) {
            // before set restart flag, we need to make sure restart is worthy
            return !sDisallowedApplications.containsAll(packageNames);
        } else if (!sAllowedApplications.isEmpty()) {
            // before set restart flag, we need to make sure restart is worthy
            for (String packageName : packageNames) {
                if (sAllowedApplications.contains(packageName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns null for an IP with no recorded front RTT.
     */
    public static Integer getFrontRTTByIP(String ip) {
        return sIP2FrontRTT.get(ip);
    }

    public static void addIP2FrontRTT(String ip, Integer rtt) {
        sIP2FrontRTT.put(ip, rtt);
    }

    /**
     * Both getters return the live sets, so callers see and make changes directly.
     */
    @NonNull
    public static Set<String> getDisallowedApplications() {
        return sDisallowedApplications;
    }

    @NonNull
    public static Set<String> getAllowedApplications() {
        return sAllowedApplications;
    }

    public static void addDisallowedApplication(String packageName) {
        sDisallowedApplications.add(packageName);
    }

    public static void addAllowedApplication(String packageName) {
        sAllowedApplications.add(packageName);
    }

    /**
     * Order matters. Gids are snapshotted for the close-failed log, switch counters are logged
     * while the game's rules still exist, and then the routes are removed. The VPN closes only
     * when no boosted game remains and the removal succeeded; otherwise a summary is logged and
     * StopGameEvent posted. The notification check runs in both cases.
     */
    public static void stopAcceleration(@NonNull Game stopGame) {
        gidsForLog = getAllBoostGidList();

        logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute(stopGame);

        boolean success = removeGameRoute(stopGame);
        RouteState.removeGame(stopGame);
        boolean allStopped = !RouteState.hasBoostedGames();

        // Turn off VPN only when all boost is stopped
        if (allStopped && success) {
            LogHub.LogWrapper.logger.log("BOOST", "All boost stopped, turn off VPN", true);

            ProxyManage.closeDivider(false);
        } else {
            StringBuilder info = new StringBuilder();
            info.append(stopGame.name);
            info.append("/");
            info.append(stopGame.gid);
            info.append(", ");
            if (!allStopped) {
                info.append("boosted game:");
            }
            if (RouteState.getCurrentGame() != null) {
                info.append(RouteState.getCurrentGame().name);
                info.append("/");
                info.append(RouteState.getCurrentGame().gid);
                info.append(", ");
            }
            // Reads the registry list directly for the summary.
            ArrayList<BoostProxy> proxies = BoostProxyRegistry.proxies;
            if (!proxies.isEmpty()) {
                info.append("boost proxy size:").append(proxies.size()).append(", ");
            }
            for (BoostProxy proxy : proxies) {
                info.append("proxy:").append(proxy.getMainLink().getIP()).append(" {");
                for (BoostRules boostRule : proxy.getBoostRulesListCopy()) {
                    info.append("rule:").append(boostRule.getId());
                }
                info.append("}");
            }

            LogHub.LogWrapper.logger.log("BOOST", info.toString(), true);
            LogHub.LogWrapper.logger.log("BOOST",
                    "There are remaining boost items that take effect, keep the VPN:" + success,
                    true);

            EventHub.getDefault().post(new StopGameEvent(stopGame.gid));
        }
        ProxyManage.updatePackageUsageStatsPermissionNotification();
    }

    /**
     * Cancels the usage-stats notification once no registered rule has vending background boost.
     */
    private static void updatePackageUsageStatsPermissionNotification() {
        Context context = AppContextHolder.get();
        boolean noVendingBoost = true;
        scan:
        for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
            for (BoostRules boostRule : boostProxy.getBoostRulesListCopy()) {
                if (boostRule.getVendingBackgroundBoost()) {
                    noVendingBoost = false;
                    break scan;
                }
            }
        }
        if (noVendingBoost) {
            // usage stats permission notification
            NotificationManagerCompat.from(context).cancel(2131362887);
        }
    }

    /**
     * A null list is a no-op. Each gid is looked up in the database first and then in GameCache,
     * and unknown gids are skipped.
     */
    public static void stopAccelerationGidList(@Nullable List<String> gidList) {
        if (gidList == null) {
            return;
        }
        for (String gid : gidList) {
            Game game = AppDatabase.getInstance().gameDao().findGame(gid);
            if (game == null) {
                game = GameCache.getInstance().findGame(gid);
            }
            if (game == null) {
                continue;
            }
            LogHub.LogWrapper.logger.log("BOOST", "Ending boost: " + GameNames.describe(game), true);
            ProxyManage.stopAcceleration(game);
        }
    }

    /**
     * The listener hears the restart flag first. On a full close the uid map is rebuilt against
     * the registry that closeDivider already cleared, and the pending close-failed log is
     * cancelled. Then the flag and the listener are reset, so the next start needs
     * setOnNativeListener again.
     */
    public static void terminate() {
        DividerListener listener = ProxyManage.sListener;
        if (listener != null) {
            listener.onDividerClose(sPrepareRestart);
        }

        if (!sPrepareRestart) {
            updateUidMapAndBackgroundApps();

            MainHandler.removeCallbacks(logDividerCloseFailed);
        }

        sPrepareRestart = false;
        ProxyManage.sListener = null;
    }

    /**
     * Launches the profiler job, then runs startVPN on its own thread so the caller does not block
     * for the life of the tunnel.
     */
    public static void startDivider(int fd, boolean systemStack) {
        Coroutines.launch(AppScope.INSTANCE, CoroutineDispatchers.BACKGROUND, 0,
                new ProfilerJob(memFeedbackProfiler, null), 2);
        LogHub.LogWrapper.logger.log("BOOST", "Use system protocol stack", true);
        final Thread thread = new Thread("VPN_Thread") {
            @Override
            public void run() {
                DividerWrapper.INSTANCE.startVPN(fd, MtuConstants.TUN_MTU, Build.VERSION.SDK_INT, true, systemStack);
            }
        };
        thread.start();
    }

    /**
     * A restart only stops the VPN and keeps proxies and rules. A full close reports and resets
     * the timing count, closes and clears every proxy, empties the registry, and drops the current
     * game and vending flags. It schedules the close-failed log 2000 ms ahead before stopping the
     * VPN.
     */
    public static void closeDivider(boolean prepareRestart) {
        ProxyManage.sPrepareRestart = prepareRestart;
        if (prepareRestart) {
            LogHub.LogWrapper.logger.log("BOOST", "Restart divider", true);
            DividerWrapper.stopVPN();
        } else {
            LogHub.LogWrapper.logger.log("BOOST", "Turn off divider", true);
            // 统计getProxyInfo()耗时日志
            if (sCallGetProxyInfoTimeoutCnt > 0) {
                LogHub.LogWrapper.logger.warn("BOOST", "call getProxyInfo timeout count:" + sCallGetProxyInfoTimeoutCnt);
            }
            sCallGetProxyInfoTimeoutCnt = 0L;
            memFeedbackProfiler.state = -1;
            for (BoostProxy proxy: BoostProxyRegistry.getAll()) {
                proxy.getMainLink().close();
                proxy.clear();
            }
            BoostProxyRegistry.proxies.clear();
            BoostProxyRegistry.changed = true;
            RouteState.removeGame(RouteState.getCurrentGame());
            sPreProxyTime = 0;
            sVendingHaveTurnForeground = false;
            sGooglePlayActive = false;

            MainHandler.postDelayed(logDividerCloseFailed, 2000);

            DividerWrapper.stopVPN();
        }
    }

    /**
     * Runs under the class lock shared with the login callbacks. It clears the TProxy log dedupe
     * set and removes the game's gid plus all sub-game gids. It returns false when nothing was
     * removed or a ConcurrentModificationException occurs.
     */
    private static boolean removeGameRoute(Game stopGame) {
        synchronized (ProxyManage.class) {
            try {
                sTProxyDelayLogKeySet.clear();
                List<String> gids = new ArrayList<>();
                if (stopGame.subs != null) {
                    for (Game game : stopGame.subs) {
                        gids.add(game.gid);
                    }
                }
                gids.add(stopGame.gid);
                boolean removed = BoostProxyRegistry.removeGids(gids);
                if (!removed) {
                    return false;
                }
                LogHub.LogWrapper.logger.log("BOOST", "remove game routing " + stopGame.name + " " + stopGame.gid, true);
                updateUidMapAndBackgroundApps();
            } catch (ConcurrentModificationException e) {
                e.printStackTrace();
                ErrorReporter.report(e);
                return false;
            }
            return true;
        }
    }

    /**
     * Only boostedUids is cleared; gidByUid and packageByUid entries are overwritten per uid but
     * never removed. For a merge game, the selected area game's gid is used. The vending app info
     * is then reset and set again only if some rule has vending background boost.
     */
    public static void updateUidMapAndBackgroundApps() {
        synchronized (UidCache.class) {
            UidCache.boostedUids.clear();
            List<AppInfo> apps = AppInfoHelper.getInstance().getAppList();
            Game game = RouteState.getCurrentGame();
            if (game != null && game.isMergeGame()) {
                Game selectedAreaGame = game.getSelectedAreaGameOfMergeGame();
                if (selectedAreaGame != null) {
                    game = selectedAreaGame;
                }
            }
            for (AppInfo app : apps) {
                if (game != null && game.match(app.packageName)) {
                    int uid = app.info.applicationInfo.uid;
                    UidCache.gidByUid.put(uid, game.gid);
                    UidCache.packageByUid.put(uid, app.packageName);
                    UidCache.boostedUids.add(uid);
                }
            }
        }
        ProxyManage.sVendingAppInfo = null;
        // enable google play background boost here
        boolean hasVendingBoost = false;
        for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
            for (BoostRules boostRule : boostProxy.getBoostRulesListCopy()) {
                if (boostRule.getVendingBackgroundBoost()) {
                    hasVendingBoost = true;
                    break;
                }
            }
        }
        if (hasVendingBoost) {
            ProxyManage.sVendingAppInfo = AppInfoHelper.getInstance().getAppInfo("com.android.vending", true);
        }
    }

    /**
     * A ConcurrentModificationException during the scan is reported and treated as false.
     */
    public static boolean isWebViewBoosted() {
        try {
            for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
                for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                    for (Host host : rules.getHosts()) {
                        if (host.getWebviewBoost()) {
                            return true;
                        }
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * The port must equal the Acc port before the Acc IP or any operator IP is compared.
     */
    public static boolean isProxyAddr(String ip, int remotePort) {
        // 检测IP是否属于用户的加速线路
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            if (proxy.getAcc().getPort() != remotePort) {
                continue;
            }

            if (proxy.getAcc().getIp().equals(ip)) {
                return true;
            }

            for (OperatorIp operatorIp : proxy.getAcc().getOperatorIps()) {
                if (operatorIp.getValue().equals(ip)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * gid must be non-null. A ConcurrentModificationException is reported and gives false.
     */
    public static boolean isBoosted(String gid) {
        try {
            for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
                for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                    if (gid.equals(rules.getId())) {
                        return true;
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return false;
    }

    /**
     * Distinct gids in first-seen order, built under the class lock.
     */
    @NonNull
    public static List<String> getAllBoostGidList() {
        synchronized (ProxyManage.class) {
            List<String> gidList = new ArrayList<>();
            for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
                for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                    if (!gidList.contains(rules.getId())) {
                        gidList.add(rules.getId());
                    }
                }
            }
            return gidList;
        }
    }

    /**
     * The same TProxy address can appear in several rules, and every copy gets the new status.
     */
    public static void onTproxyStatusChange(String ip, int port, int status) {
        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                for (TProxy tProxy : rules.getTProxies()) {
                    if (tProxy.getIp().equals(ip) && tProxy.getPort() == port) {
                        tProxy.setStatus(status);
                    }
                }
            }
        }
    }

    /**
     * Port 0 addresses a proxy by its Acc IP and updates its RTT holder; any other port addresses
     * TProxies by IP and port. Returns 0 when anything matched, otherwise -1. Parse failures are
     * reported through the callbacks.
     */
    public static int onTproxyISO2RTTStrRecv(String ip, int port, String iso2RTTStr) {
        boolean isFind = false;

        for (BoostProxy proxy : BoostProxyRegistry.getAll()) {
            // When this branch matches, that proxy's own TProxies are not searched; other proxies
            // still search theirs, including for port 0.
            if (port == 0 && ip.equals(proxy.getAcc().getIp())) {
                isFind = true;
                proxy.getRttHolder().onIso2RTTStrReceive(iso2RTTStr, e -> {
                    String msg = "netask ison2rtt(" + iso2RTTStr.length() + ") acc(" + proxy.getAcc().getIp() + ":" + proxy.getAcc().getPort() + ")" + "\n\n" + e.getMessage();
                    ErrorReporter.report(new RuntimeException(msg));
                    return null;
                });
            } else {
                for (BoostRules rules : proxy.getBoostRulesListCopy()) {
                    for (TProxy tProxy : rules.getTProxies()) {
                        if (tProxy.getIp().equals(ip) && tProxy.getPort() == port) {
                            isFind = true;
                            tProxy.onIso2RTTStrReceive(iso2RTTStr, e -> {
                                String msg = "tproxy ison2rtt(" + iso2RTTStr.length() + ") acc(" + tProxy.getIp() + ":" + tProxy.getPort() + ")" + "\n\n" + e.getMessage();
                                ErrorReporter.report(new RuntimeException(msg));
                                return null;
                            });
                        }
                    }
                }
            }
        }
        if (isFind) {
            return 0;
        } else {
            DebugLog.log("can't find " + ip + ":" + port);
            return -1;
        }
    }

    /**
     * Overwrites rather than adds: each call stores the latest counters under keys 0 to 4.
     * Protocol 17 (UDP) fills the UDP array, 0 fills the tcpip array, and other protocols are
     * ignored.
     */
    public static void doubleAssuranceSwitch(int protocol, int doubleAssuranceFailed,
                                             int mainServerDropped, int serverDropped,
                                             int currentDualChannelEnabled, int rtt) {
        if (protocol == 17) {
            SparseIntArray switchTimes = udpDoubleAssuranceSwitch;
            switchTimes.put(0, doubleAssuranceFailed);
            switchTimes.put(1, mainServerDropped);
            switchTimes.put(2, serverDropped);
            switchTimes.put(3, currentDualChannelEnabled);
            switchTimes.put(4, rtt);
        } else if (protocol == 0) {
            SparseIntArray switchTimes = tcpipDoubleAssuranceSwitch;
            switchTimes.put(0, doubleAssuranceFailed);
            switchTimes.put(1, mainServerDropped);
            switchTimes.put(2, serverDropped);
            switchTimes.put(3, currentDualChannelEnabled);
            switchTimes.put(4, rtt);
        }
    }

    /**
     * Logs the switch counters only when no other rule has dual channel on and the stopping game's
     * rule and proxy both use dual channel. The arrays are cleared after logging.
     * SparseIntArray.get returns 0 for keys never stored.
     */
    private static void logDoubleAssuranceSwitchTimesBeforeRemoveGameRoute(@NonNull Game stopGame) {
        BoostProxy targetGameProxy;
        BoostRules targetGameRules;
        // 1. Determine if another game still uses dual channel.
        boolean hasOtherDualChannelGame = false;
        Iterator<BoostProxy> proxyIterator = BoostProxyRegistry.getAll().iterator();
        while (proxyIterator.hasNext()) {
            BoostProxy boostProxy = proxyIterator.next();
            Iterator<BoostRules> ruleIterator = boostProxy.getBoostRulesListCopy().iterator();
            while (ruleIterator.hasNext()) {
                BoostRules boostRules = ruleIterator.next();

                // The stopping game's own rules are skipped, so only other games can set the flag.
                if (boostRules.getId().equals(stopGame.gid)) {
                    continue;
                }

                if (!boostRules.getDualChannel().equals("off")) {
                    hasOtherDualChannelGame = true;
                    break;
                }
            }
            if (hasOtherDualChannelGame) {
                break;
            }
        }

        // 2. If the stopped game is dual-channel,
        // but there is no other dual-channel game, print the log.
        if (!hasOtherDualChannelGame) {
            targetGameProxy = BoostProxyRegistry.findProxyByGid(stopGame.gid);
            targetGameRules = BoostProxyRegistry.findRulesByGid(stopGame.gid);
            if (targetGameRules != null && !targetGameRules.getDualChannel().equals("off") && targetGameProxy != null && targetGameProxy.getDualChannel()) {
                {
                    // log udp double assurance switches
                    SparseIntArray switchTimes = udpDoubleAssuranceSwitch;
                    int doubleAssuranceFailed = switchTimes.get(0);
                    int mainServerDropped = switchTimes.get(1);
                    int serverDropped = switchTimes.get(2);
                    int currentDualChannelEnabled = switchTimes.get(3);
                    int rTT = switchTimes.get(4);
                    DoubleAssuranceLogs.Holder.INSTANCE.add(new DoubleAssuranceTunnelSwitchLog(stopGame.gid, doubleAssuranceFailed, mainServerDropped, serverDropped, currentDualChannelEnabled, rTT));
                    switchTimes.clear();

                    // log tcpip double assurance switches
                    if ("tcp_and_udp".equals(targetGameRules.getDualChannel()) && targetGameProxy.getTcpipOverUdp()) {
                        // The tcpip counters are logged only for mode tcp_and_udp with
                        // tcpipOverUdp enabled on the proxy.
                        switchTimes = tcpipDoubleAssuranceSwitch;
                        doubleAssuranceFailed = switchTimes.get(0);
                        mainServerDropped = switchTimes.get(1);
                        serverDropped = switchTimes.get(2);
                        currentDualChannelEnabled = switchTimes.get(3);
                        rTT = switchTimes.get(4);
                        DoubleAssuranceLogs.Holder.INSTANCE.add(new TcpipDoubleAssuranceTunnelSwitchLog(stopGame.gid, doubleAssuranceFailed, mainServerDropped, serverDropped, currentDualChannelEnabled, rTT));
                        switchTimes.clear();
                    }
                }
            }
        }
    }

    /**
     * Does nothing when gidsForLog is null, for example after terminate has already run.
     */
    public static void flushGidsForLog() {
        saveDividerCloseFailedLog();
    }

    /**
     * Writes the gid snapshot as a JSON array under DIVIDER2_CLOSE_FAILED, then clears it so it is
     * logged once.
     */
    private static void saveDividerCloseFailedLog() {
        if (gidsForLog != null) {
            JsonArray gidJsonArr = (JsonArray) (new JsonConverter().toJsonTree(gidsForLog));
            OthersLogKtKt.saveOthersLog("DIVIDER2_CLOSE_FAILED", new Pair<>("gids", gidJsonArr));
            gidsForLog = null;
        }
    }

    /**
     * Adds a single-host route for the destination, with its first flag set, to the first rule
     * with currentGid that lacks it, and then stops. p2pIp is only logged.
     */
    public static void addP2PRoute(String currentGid, String p2pIp, String destinationAddress) {
        Route route = new Route(destinationAddress, "255.255.255.255", true, false);
        Iterator<BoostProxy> proxyIterator = BoostProxyRegistry.getAll().iterator();
        proxies:
        while (proxyIterator.hasNext()) {
            BoostProxy boostProxy = proxyIterator.next();
            Iterator<BoostRules> ruleIterator = boostProxy.getBoostRulesListCopy().iterator();
            while (ruleIterator.hasNext()) {
                BoostRules boostRules = ruleIterator.next();
                if (boostRules.getId().equals(currentGid) && !boostRules.getPrioritizedRoutes().contains(route)) {
                    boostRules.addPrioritizedRoute(route);
                    DebugLog.log("addP2PRoute: oldIP = " + p2pIp + ", ip = " + destinationAddress);
                    break proxies;
                }
            }
        }
    }

    /**
     * Adds a single-host prioritized route for each system DNS server to every rule that lacks it.
     * Prioritized routes are the first lists getProxyInfo scans.
     */
    public static void makeSystemDnsDirect(ArrayList<InetAddress> systemDnsServers) {
        for (BoostProxy boostProxy : BoostProxyRegistry.getAll()) {
            for (BoostRules boostRules : boostProxy.getBoostRulesListCopy()) {
                for (InetAddress iNet : systemDnsServers) {
                    Route route = new Route(iNet.getHostAddress(), "255.255.255.255", false, false);
                    if (!boostRules.getPrioritizedRoutes().contains(route)) {
                        DebugLog.log("make system dns direct: " + route);
                        boostRules.addPrioritizedRoute(route);
                    }
                }
            }
        }
    }
}
