/*
 * Global configuration reply. Gson keeps the field initializers as defaults when a key is absent,
 * for example accountLimitInterval 600000 and blockQuic true, but an explicit JSON null overwrites
 * them. isValid first replaces null domain lists with empty ones and clamps a negative speed test
 * delay to 0. It then requires config, reinstallConfig and uiConfig to pass isValidItem and every
 * domainBlackList entry to be non-empty.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.sybetro.model.Config;
import com.melviza.booster.model.ABTest;
import com.melviza.booster.model.OneLinkConfig;
import com.melviza.booster.model.ReinstallConfig;
import com.melviza.booster.model.TrialButtonConfig;
import com.melviza.booster.model.UIConfig;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class ConfigResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("config")
    public Config config;

    @Expose
    @SerializedName("disallowed_application")
    public List<String> disallowedApplications;

    @Expose
    @SerializedName("domain_black_list")
    public ArrayList<String> domainBlackList;

    /**
     * A JSON null is replaced with an empty list in isValid; unlike domainBlackList, its entries
     * are never checked for emptiness.
     */
    @Expose
    @SerializedName("domain_regex_black_list")
    public ArrayList<String> domainRegexBlackList = new ArrayList<>();

    @Expose
    @SerializedName("4g_assit_default_switch_on")
    public boolean wifi4GAssistSwitchDefaultOn = false;

    @Expose
    @SerializedName("enable_rear_delay")
    public boolean enableRearDelay = false;

    @Expose
    @SerializedName("enable_all_game_event_collect")
    public boolean enableAllGameEventCollect;

    @Expose
    @SerializedName("enable_tcp_encryption")
    public boolean enableTcpEncryption;

    @Expose
    @SerializedName("http_proxy_base_port")
    public int httpProxyBasePort;

    @Expose
    @SerializedName("enable_new_loss_score")
    public boolean enableNewLossScore;

    @Expose
    @SerializedName("block_quic")
    public boolean blockQuic = true;

    @Expose
    @SerializedName("reinstall_config")
    public ReinstallConfig reinstallConfig;

    /**
     * The defaults 600000 and 3600000 apply only when the keys are absent; neither value is
     * range-checked.
     */
    @Expose
    @SerializedName("account_limit_interval")
    public int accountLimitInterval = 600000;

    @Expose
    @SerializedName("buffer_time_before_vpn_disconnect")
    public int bufferTimeBeforeVpnDisconnect = 3600000;

    /**
     * abTest, uiConfig, trialButtonConfig and oneLinkConfig start as fresh instances, but a JSON
     * null leaves them null; of these, isValid checks only uiConfig.
     */
    @Expose
    @SerializedName("ab_test")
    public ABTest abTest = new ABTest();

    @Expose
    @SerializedName("ui_config")
    public UIConfig uiConfig = new UIConfig();

    @Expose
    @SerializedName("display_last_guide_only")
    public boolean displayLastGuideOnly = true;

    @Expose
    @SerializedName("enable_v4_api")
    public boolean enableV4Api;

    /**
     * A negative value from the server is clamped to 0 in isValid, so callers never see a negative
     * delay after validation.
     */
    @Expose
    @SerializedName("speed_test_delay_time")
    public long speedTestTaskDelayTime = 0;

    @Expose
    @SerializedName("show_force_upgrade_dialog")
    public boolean showForceUpgradeDialog = true;

    @Expose
    @SerializedName("subs_product_audit_ui")
    public boolean subsProductAuditUI = false;

    @Expose
    @SerializedName("trial_button_conf")
    public TrialButtonConfig trialButtonConfig = new TrialButtonConfig();

    @Expose
    @SerializedName("trial_button_switch_on")
    public boolean showTrialButton = true;

    @Expose
    @SerializedName("onelink_config")
    public OneLinkConfig oneLinkConfig = new OneLinkConfig();

    @Override
    public boolean isValid() {
        if (domainBlackList == null) {
            domainBlackList = new ArrayList<>();
        }

        if (domainRegexBlackList == null) {
            domainRegexBlackList = new ArrayList<>();
        }

        if (speedTestTaskDelayTime < 0) {
            speedTestTaskDelayTime = 0;
        }

        // The checks short-circuit in this order; the normalizing steps above have already run
        // even when one of them fails.
        return DataValidator.isValidItem(config)
                && DataValidator.isValidItem(reinstallConfig)
                && DataValidator.isValidItem(uiConfig)
                && DataValidator.allNotEmpty(domainBlackList);
    }
}
