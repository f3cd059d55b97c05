/*
 * Boost-session reply that Gson fills from the JSON keys named in SerializedName, then checked and
 * normalized in one pass by isValid. isValid returns false for a bad account, an empty node list,
 * a bad node config, invalid route domains, a bad ping or region ping, a port range whose size is
 * not two, or incomplete clipboard prompt settings. Elsewhere it repairs fields in place: it
 * filters lists, replaces null collections, resets unknown mode strings and drops multi-path
 * settings when multi-path acc is off. Read fields only after isValid returns true, because a
 * false return can leave some fields already rewritten and others untouched.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import com.sybetro.model.Acc;
import com.sybetro.model.AccConfig;
import com.sybetro.model.Account;
import com.sybetro.model.AutoRegionLockConfig;
import com.sybetro.model.BanList;
import com.sybetro.model.GrpConfig;
import com.sybetro.model.Host;
import com.sybetro.model.IPPortHijack;
import com.sybetro.model.MultiPathConfig;
import com.sybetro.model.MultiPathFile;
import com.sybetro.model.Ping;
import com.sybetro.model.PortBlackList;
import com.sybetro.model.Route;
import com.sybetro.model.RouteDomain;
import com.melviza.booster.model.EchoConfig;

import common.DebugDump;

import app.system.DataValidator;

import app.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.boost.ui2.FeatureSwitches;

public class AccResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("process_boost")
    public boolean processBoost = false;

    @Expose
    @SerializedName("white_list_boost")
    public boolean whiteListBoost = false;

    @Expose
    @SerializedName("block_dot")
    public boolean blockDoT = false;

    @Expose
    @SerializedName("enable_multi_path_acc")
    public boolean enableMultiPathAcc = false;

    @Expose
    @SerializedName("pseudo_boost_v2")
    public boolean pseudoBoost = false;

    /**
     * Values are meant to be one of the ICON_STATE_* strings; isValid rewrites any other value,
     * null included, to ICON_STATE_FREE.
     */
    @Expose
    @SerializedName("boost_icon_state")
    public Map<String, String> boostIconState = new HashMap<>();

    /**
     * The three DUAL_CHANNEL_* values are the only dualChannel values isValid keeps, and the four
     * ICON_STATE_* values are the only boostIconState values it keeps.
     */
    public static final String DUAL_CHANNEL_OFF = "off";
    public static final String DUAL_CHANNEL_UDP = "udp";
    public static final String DUAL_CHANNEL_TCP_AND_UDP = "tcp_and_udp";
    public static final String ICON_STATE_FREE = "free";
    public static final String ICON_STATE_FREE_LIMITED = "free_limited";
    public static final String ICON_STATE_VIP = "vip";
    public static final String ICON_STATE_VIP_REQUIRED = "vip_required";

    public static final String STACK_SYSTEM = "system";

    @Expose
    @SerializedName("dual_channel")
    public String dualChannel = DUAL_CHANNEL_OFF;

    @Expose
    @SerializedName("smart_boost")
    public boolean smartBoost = false;

    /**
     * isValid removes every entry whose key is null or whose IP list is null or empty.
     */
    @Expose
    @SerializedName("net_to_ping_ips")
    public Map<String, List<String>> tProxyPings = new HashMap<>();

    @Expose
    @SerializedName("route")
    public ArrayList<Route> route;

    @Expose
    @SerializedName("route_domains")
    public ArrayList<RouteDomain> routeDomains;

    @Expose
    @SerializedName("ip_port_hijack")
    public List<IPPortHijack> ipPortHijacks;

    @Expose
    @SerializedName("acc")
    public List<Acc> acc;

    /**
     * A list of node lists; each inner list is filtered only when enableMultiPathAcc is true.
     */
    @Expose
    @SerializedName("multi_path_acc")
    public ArrayList<ArrayList<Acc>> multiPathAcc;

    @Expose
    @SerializedName("multi_path_config")
    public MultiPathConfig multiPathConfig;

    @Expose
    @SerializedName("multi_path_file")
    public MultiPathFile multiPathFile;

    @Expose
    @SerializedName("account")
    public Account account;

    @Expose
    @SerializedName("config")
    public AccConfig config;

    @Expose
    @SerializedName("hosts")
    public List<Host> hosts;

    @Expose
    @SerializedName("banlist")
    public List<BanList> banlist;

    @Expose
    @SerializedName("game_ping")
    public Ping ping;

    @Expose
    @SerializedName("game_region_echo")
    public Map<String, Ping> gameRegionEcho;

    @Expose
    @SerializedName("auto_region_lock_config")
    public AutoRegionLockConfig autoRegionLockConfig;

    @Expose
    @SerializedName("echo_config")
    public EchoConfig echoConfig;

    @Expose
    @SerializedName("grp_config")
    public GrpConfig grpConfig;

    /**
     * After a successful isValid this is either empty, when the key was absent, or exactly two
     * integers; the two values are never compared or ordered.
     */
    @Expose
    @SerializedName("tcpip_over_udp_port_range")
    public List<Integer> tcpIpOverUdpPortRange;

    @Expose
    @SerializedName("client_ip")
    public String clientIP;

    // 获取并启动粘贴板助手引导相关
    @Expose
    @SerializedName("intercept_game_login_url")
    public boolean interceptGameLoginUrl;
    /**
     * A non-empty regexp requires both dialog strings to be non-empty, and interceptGameLoginUrl
     * set to true requires the regexp.
     */
    @Expose
    @SerializedName("clipboard_url_regexp")
    public String clipBoardUrlRegExp;
    @Expose
    @SerializedName("clipboard_dialog_content")
    public String clipBoardDialogContent;
    @Expose
    @SerializedName("clipboard_dialog_positive")
    public String clipBoardDialogPositive;
    @Expose
    @SerializedName("check_apk_signature")
    public boolean checkApkSignature;

    @Expose
    @SerializedName("port_blacklist")
    public List<PortBlackList> portBlackList = new ArrayList<>();

    @Expose
    @SerializedName("netspeed_tasks")
    public List<String> taskIds;

    /**
     * Checks run in a fixed order and stop at the first failure, so anything normalized before
     * that point stays changed.
     */
    @Override
    public boolean isValid() {
        // The account is checked first, so a rejection here leaves every other field exactly as
        // deserialized.
        if (!DataValidator.isValidItem(account)) {
            Logger2.info("DATA", "Boost account is illegal:" + new DebugDump().dump(account));
            return false;
        }
        // acc is replaced by filterValid's result before the emptiness test further down, so that
        // test sees the filtered list rather than the raw one.
        acc = DataValidator.filterValid("Invalid boost node:", acc);

        if (enableMultiPathAcc && multiPathAcc != null) {
            // 过略无效的子列表项
            for (int i = 0; i < multiPathAcc.size(); i++) {
                // Each inner list is replaced by index, so the outer list keeps its size even when
                // an inner list loses entries.
                multiPathAcc.set(i, (ArrayList<Acc>) DataValidator.filterValid("Invalid multi-line boost node:", multiPathAcc.get(i)));
            }
        }

        // With multi-path acc on, an invalid config or file is only logged; the object is kept and
        // the response can still pass.
        if (enableMultiPathAcc) {
            if (multiPathConfig != null) {
                if (!multiPathConfig.isValid()) {
                    Logger2.info("DATA", "Multi-line boost configuration is illegal:" + new DebugDump().dump(multiPathConfig));
                }
            }
            if (multiPathFile != null) {
                if (!multiPathFile.isValid()) {
                    Logger2.info("DATA", "Multi-path file download configuration is illegal: " + new DebugDump().dump(multiPathFile));
                }
            }
        } else {
            // 如果关闭, 则不要这些配置了
            multiPathConfig = null;
            multiPathFile = null;
        }
        if (!enableMultiPathAcc && multiPathConfig != null && multiPathConfig.getEnableCache()) {
            // 有标志不开启tproxy, 但cache有启动的场景
            Logger2.warn("DATA", "tproxy disabled, but tproxy cache enabled.");
            multiPathConfig.setEnableCache(false);
        }

        hosts = DataValidator.filterValid("Invalid SNI:", hosts);
        ipPortHijacks = DataValidator.filterValid("Invalid IP port hijacking rule:", ipPortHijacks);
        // A response with no usable node is rejected, but only after hosts and hijack rules have
        // already been filtered.
        if (acc.isEmpty()) {
            Logger2.info("DATA", "Boost node list is empty");
            return false;
        }

        route = (ArrayList<Route>) DataValidator.filterValid("Invalid routing table:", route);

        banlist = DataValidator.filterValid("Invalid banlist:", banlist);

        // Later steps write udpSocket buffer sizes and mainLinkLoginTimeout on config, so this
        // check has to stay ahead of them.
        if (!DataValidator.isValidItem(config)) {
            Logger2.info("DATA", "Boost node configuration illegal:" + new DebugDump().dump(config));
            return false;
        }

        // Unlike the other lists, routeDomains is not filtered: a single invalid entry rejects the
        // whole response.
        if (routeDomains == null) {
            routeDomains = new ArrayList<>();
        }

        if (!DataValidator.allValid(routeDomains)) {
            Logger2.info("DATA", "routeDomains list is invalid:" + new DebugDump().dump(routeDomains));
            return false;
        }

        // ping is optional; only a present but invalid ping rejects the response.
        if (ping != null && !DataValidator.isValidItem(ping)) {
            Logger2.info("DATA", "Invalid speed test node:" + new DebugDump().dump(ping));
            return false;
        }

        // One invalid region entry rejects the response, and a null map is accepted.
        if (gameRegionEcho != null) {
            // 不需要过滤, 这里只做校验
            for (Ping pp : gameRegionEcho.values()) {
                if (!DataValidator.isValidItem(pp)) {
                    Logger2.info("DATA", "Invalid game area speed test node:" + new DebugDump().dump(pp));
                    return false;
                }
            }
        }

        // An absent range becomes an empty list. A present one must have exactly two entries:
        // [10000, 20000] passes, while [10000] or [1, 2, 3] fails.
        if (tcpIpOverUdpPortRange == null) {
            tcpIpOverUdpPortRange = new ArrayList<>();
        } else if (tcpIpOverUdpPortRange.size() != 2) {
            Logger2.info("DATA", "tcpIpOverUdpPortRange size is abnormal " + new DebugDump().dump(tcpIpOverUdpPortRange));
            return false;
        }

        // 这里基础的检查
        if (interceptGameLoginUrl && TextUtils.isEmpty(clipBoardUrlRegExp)) {
            Logger2.info("DATA", "interceptGameLoginUrl is not empty butclipBoardUrlRegExp is empty");
            return false;
        }
        if (!TextUtils.isEmpty(clipBoardUrlRegExp)) {
            if (TextUtils.isEmpty(clipBoardDialogContent)) {
                Logger2.info("DATA", "clipBoardUrlRegExp is not empty butclipBoardDialogContent is empty");
                return false;
            }
            if (TextUtils.isEmpty(clipBoardDialogPositive)) {
                Logger2.info("DATA", "clipBoardUrlRegExp is not empty butclipBoardDialogPositive is empty");
                return false;
            }
        }

        portBlackList = DataValidator.filterValid("invalid port_blacklist:", portBlackList);

        // Values are replaced through the entry during iteration, which is not a structural
        // change. For example, {"123": "premium"} becomes {"123": "free"}.
        if (boostIconState == null) {
            boostIconState = new HashMap<>();
        }
        List<String> validStates = Arrays.asList(ICON_STATE_FREE, ICON_STATE_FREE_LIMITED, ICON_STATE_VIP, ICON_STATE_VIP_REQUIRED);
        for (Map.Entry<String, String> iconState : boostIconState.entrySet()) {
            if (!validStates.contains(iconState.getValue())) {
                iconState.setValue(ICON_STATE_FREE);
            }
        }

        // Any unrecognised mode falls back to "off". A null value falls back to "off" as well.
        if (dualChannel == null || (!dualChannel.equals(DUAL_CHANNEL_OFF) && !dualChannel.equals(DUAL_CHANNEL_UDP) && !dualChannel.equals(DUAL_CHANNEL_TCP_AND_UDP))) {
            dualChannel = DUAL_CHANNEL_OFF;
        }

        if (taskIds == null) {
            taskIds = new ArrayList<>();
        }

        if (tProxyPings == null) {
            tProxyPings = new HashMap<>();
        }

        Iterator<Map.Entry<String, List<String>>> iterator = tProxyPings.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> next = iterator.next();
            if (next.getKey() == null || next.getValue() == null || next.getValue().isEmpty()) {
                iterator.remove();
            }
        }

        if (grpConfig == null) {
            // The fallback is built with false, five 0.0F values and 0, so the step below can call
            // setEnable without a null check.
            grpConfig = new GrpConfig(false, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0);
        }

        // When the enable_pure_grp module is off, grp is disabled and both UDP socket buffer sizes
        // on config are forced to 0, whatever the server sent.
        if (!FeatureSwitches.isModuleEnabled("enable_pure_grp")) {
            grpConfig.setEnable(false);
            config.udpSocketSendBufferSize = 0;
            config.udpSocketRecvBufferSize = 0;
        }

        // Zero or negative timeouts are replaced with 5000; positive values are kept unchanged.
        if (config.mainLinkLoginTimeout <= 0L) {
            config.mainLinkLoginTimeout = 5000L;
        }

        // Unlike ping, an invalid echoConfig is dropped instead of rejecting the whole response.
        if (echoConfig != null && !DataValidator.isValidItem(echoConfig)) {
            Logger2.info("DATA", "echo config is invalid");
            echoConfig = null;
        }

        return true;
    }
}
