/*
 * Holds guide and tip URLs that Gson reads from JSON, with each field mapped to a snake_case key,
 * and reports whether enough of them are present to be usable.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.SerializedName;

import validation.Validatable;

import app.system.DataValidator;

public class WikiUrls implements Validatable {
    @Expose
    @SerializedName("vpn_auth_failed_guide")
    public String vpnAuthFailedGuide;

    @Expose
    @SerializedName("replace_vpn_tips")
    public String replaceVpnTips;

    @Expose
    @SerializedName("dual_channel")
    public String dualChannel;

    @Expose
    @SerializedName("delay_instruction")
    public String delayInstruction;

    @Expose
    @SerializedName("boost_tech")
    public String boostTech;

    @Expose
    @SerializedName("server_lock")
    public String serverLock;


    @Override
    public boolean isValid() {
        // Checks only four of the six fields, so a missing boostTech or vpnAuthFailedGuide does
        // not make the object invalid.
        return DataValidator.allStringsNotEmpty(replaceVpnTips,
            dualChannel, delayInstruction, serverLock);
    }
}
