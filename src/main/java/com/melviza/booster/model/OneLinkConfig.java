/*
 * Holds link settings parsed by Gson; it is valid only when template id, deep link value, activity
 * URL and invite text are all non-empty according to TextUtils.isEmpty.
 */
package com.melviza.booster.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import validation.Validatable;

public class OneLinkConfig implements Validatable {
    @Expose
    @SerializedName("activity_url")
    public String activityUrl = "";

    @Expose
    @SerializedName("deep_link_value")
    public String deepLinkValue = "";

    @Expose
    @SerializedName("invite_text")
    public String inviteText = "";

    @Expose
    @SerializedName("template_id")
    public String templateId = "";

    @Override
    public boolean isValid() {
        // The fields default to empty strings, so a missing JSON key fails this check instead of
        // leaving a null.
        return !TextUtils.isEmpty(this.templateId)
                && !TextUtils.isEmpty(this.deepLinkValue)
                && !TextUtils.isEmpty(this.activityUrl)
                && !TextUtils.isEmpty(this.inviteText);
    }
}
