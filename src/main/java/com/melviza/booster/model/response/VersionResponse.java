/*
 * Gson-mapped app version info: the current and minimum supported version codes, update type and
 * priority, description, name, download URIs and upgrade flags. isValid rejects codes below 1, a
 * name that isNotEmpty refuses, or a current code lower than the minimum. It then fills a null URI
 * list with an empty one, and the URIs must pass allValid.
 */
package com.melviza.booster.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.melviza.booster.model.ChannelUri;

import app.system.DataValidator;

import java.util.ArrayList;
import java.util.List;

public class VersionResponse extends GbNetworkResponse {

    @SerializedName("current_version") @Expose
    public int currentVersion;

    @SerializedName("min_support_version") @Expose
    public int minSupportVersion;

    /**
     * Stays 99 when the key is absent.
     */
    @SerializedName("update_type") @Expose
    public int updateType = 99;

    @SerializedName("priority") @Expose
    public int priority = 0;

    @SerializedName("desc") @Expose
    public String desc;

    @SerializedName("upgrade_uri") @Expose
    public List<ChannelUri> upgradeUris;

    @SerializedName("version_name") @Expose
    public String versionName;

    @SerializedName("channel_cleaning") @Expose
    public boolean channelCleaning;

    @SerializedName("use_external_force_upgrade") @Expose
    public boolean useExternalForceUpgrade;

    @SerializedName("same_version_code_upgrade") @Expose
    public boolean sameVersionCodeUpgrade;

    @Override
    public boolean isValid() {
        if ((this.currentVersion < 1 || this.minSupportVersion < 1))
            return false;

        if (!DataValidator.isNotEmpty(versionName))
            return false;

        // Example: current 12 with minimum 15 fails, while equal codes such as 15 and 15 pass.
        if (currentVersion < minSupportVersion) return false;

        if (upgradeUris == null) {
            upgradeUris = new ArrayList<>();
        }
        return DataValidator.allValid(upgradeUris);
    }
}
