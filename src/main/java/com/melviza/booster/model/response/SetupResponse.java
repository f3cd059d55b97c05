/*
 * Gson-mapped startup configuration covering node selection, dual-channel behaviour, network
 * levels, domain/IP mappings, subscription configs and many feature flags, several with field
 * defaults that remain when a key is absent. isValid both checks and repairs the data. It returns
 * false when wikiUrls, the channel scores, the unstable-network config, a grayscale entry or the
 * network levels fail. Otherwise it fills null collections, forces an unknown node strategy to
 * "avg" and swaps domain/IP mappings for their filtered list. Because it changes fields, values
 * read before it runs may still be null.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.ChannelUri;
import com.melviza.booster.model.DomainIPMap;
import com.melviza.booster.model.DualChannelUnstableConf;
import com.melviza.booster.model.NetworkConditionLevel;
import com.melviza.booster.model.SplashScreen;
import com.melviza.booster.model.SubsConfig;
import com.melviza.booster.model.WikiUrls;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.boost.ui2.DualChannelAlertConfig;

public class SetupResponse extends GbNetworkResponse {
    /**
     * A null list is replaced with an empty one in isValid, but only when the wikiUrls check has
     * passed first.
     */
    @SerializedName("channel_score") @Expose
    public List<ChannelUri> channelScores;

    /**
     * Initialised so that a missing key yields an empty set rather than null.
     */
    @SerializedName("legacy_boost_auth_list") @Expose
    public Set<String> legacyBoostAuthList = new HashSet<>();

    @SerializedName("api_max_cache_control") @Expose
    public int apiMaxCacheControl;

    @SerializedName("wiki_urls") @Expose
    public WikiUrls wikiUrls;

    @SerializedName("hide_redeem") @Expose
    public boolean hideRedeem = false;

    @SerializedName("facebook_sdk_enabled") @Expose
    public boolean enableFbSdk = false;

    @SerializedName("allowed_domains_pattern") @Expose
    public List<String> allowedDomainsPattern;

    /**
     * After isValid this holds "min" or "avg"; any other text, including null, becomes "avg".
     */
    @SerializedName("select_node_strategy") @Expose
    public String selectNodeStrategy;

    @SerializedName("dual_channel_alert_config") @Expose
    public DualChannelAlertConfig dualChannelAlertConfig = new DualChannelAlertConfig();

    @SerializedName("enable_dual_channel") @Expose
    public boolean defaultDualChannelEnable;

    @SerializedName("vip_automate_dual_channel") @Expose
    public boolean vipAutomateDualChannel = false;

    @SerializedName("domain_ip_map") @Expose
    public List<DomainIPMap> domainIPMaps;

    @SerializedName("network_condition_level") @Expose
    public List<NetworkConditionLevel> networkLevels;

    @SerializedName("unstable_network_conf") @Expose
    public DualChannelUnstableConf dualChannelUnstableConf;

    @SerializedName("https_request_timeout_interval") @Expose
    public int httpsRequestTimeoutInterval;

    @SerializedName("splash_screen") @Expose
    public List<SplashScreen> splashScreens = new ArrayList<>();

    @SerializedName("subpage_title") @Expose
    public String subPageTitle = "";

    /**
     * isValid turns null into an empty map and rejects the response for any entry with an empty
     * key or a null value.
     */
    @SerializedName("grayscale_switch") @Expose
    public HashMap<String, Boolean> grayScaleSwitch;

    @SerializedName("sproxy_sni_domain") @Expose
    public String sniDomain;

    @SerializedName("app_open_dialog") @Expose
    public String appOpenDialogId;

    @SerializedName("audit") @Expose
    public boolean isAuditEnvironment = false;

    @SerializedName("enable_sensors") @Expose
    public boolean enableSensorsData = true;

    @SerializedName("subscription_config") @Expose
    public SubsConfig subsConfig;

    @SerializedName("timeline_config") @Expose
    public SubsConfig timelineConfig = new SubsConfig();

    /**
     * Unlike timelineConfig's no-argument default, this one is built from four empty strings and
     * 4; universalPayConfig uses 3 instead.
     */
    @SerializedName("third_party_pay_config") @Expose
    public SubsConfig externalPayConfig = new SubsConfig("", "", "", "", 4);

    @SerializedName("universal_subscription_config") @Expose
    public SubsConfig universalPayConfig = new SubsConfig("", "", "", "", 3);

    @SerializedName("system_game_as_normal_app") @Expose
    public List<String> systemGameAsNormalApp;

    @SerializedName("high_pay_rate_gids") @Expose
    public HashMap<String, String> highPayRateGids = new HashMap<>();

    @SerializedName("enable_redeem_transfer") @Expose
    public boolean enableRedeemTransfer = true;

    @SerializedName("subscribe_after_launch_app") @Expose
    public boolean subscribeAfterLaunchApp = true;

    @SerializedName("af_purchase") @Expose
    public boolean uploadAFPurchase = false;

    @SerializedName("af_subscribe") @Expose
    public boolean uploadAFSubscribe = true;

    // ping值 测速权重
    @SerializedName("speed_test_ratio") @Expose
    public float speedTestRatio = 0.75f;

    // 自动选择 测速权重
    @SerializedName("speed_test_ratio_as") @Expose
    public float speedTestRatioAutoSelect = 0.7f;

    // 是否启用旧的选择页面
    @Expose
    @SerializedName("old_region_select_enabled")
    public boolean enableOldSelectRegion = false;

    /**
     * Stays 3 when the key is absent from the response.
     */
    @SerializedName("limited_discount_display_days") @Expose
    public int limitedTimeOfferDisplayDays = 3;

    @Override
    public boolean isValid() {
        // Checked before any repair, so returning false here can leave channelScores and
        // grayScaleSwitch null.
        if (!DataValidator.isValidItem(wikiUrls)) {
            return false;
        }

        if (channelScores == null) {
            channelScores = new ArrayList<>();
        }

        // The whole setup is rejected when DataValidator.allValid fails for the channel score
        // list.
        if (!DataValidator.allValid(channelScores)) {
            return false;
        }

        if (!DataValidator.isValidItem(dualChannelUnstableConf)) {
            return false;
        }

        // A missing map counts as empty, so the loop below has nothing to reject.
        if (grayScaleSwitch == null) {
            grayScaleSwitch = new HashMap<>();
        }
        for (Map.Entry<String, Boolean> entry : grayScaleSwitch.entrySet()) {
            // Example: {"flag": true} passes, while {"flag": null} or an empty key makes the whole
            // response invalid.
            if (!DataValidator.isNotEmpty(entry.getKey()) || entry.getValue() == null) {
                return false;
            }
        }

        // 选点策略无效时使用默认策略
        if (selectNodeStrategy == null
                || !selectNodeStrategy.equals("min")
                && !selectNodeStrategy.equals("avg")) {
            // && binds tighter than ||, so this runs for null or for anything other than "min" and
            // "avg"; e.g. "fastest" becomes "avg" and "min" is kept.
            selectNodeStrategy = "avg";
        }

        // Unlike the checks above, bad mappings do not fail the response: the field takes whatever
        // filterValid returns.
        domainIPMaps = DataValidator.filterValid("The domain & IP mapping data is illegal:", domainIPMaps);

        // This is the final check and decides the result; networkLevels gets no null-fill first,
        // so a null list goes straight to allValid.
        return DataValidator.allValid(networkLevels);
    }
}
