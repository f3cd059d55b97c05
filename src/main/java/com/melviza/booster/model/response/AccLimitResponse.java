/*
 * Acc-limit reply whose isValid requires an alert only when status equals SYSTEM_ALERT; every
 * other status passes, and enableDualChannel stays false when its key is absent.
 */
package com.melviza.booster.model.response;

import app.boost.ui2.Alert;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccLimitResponse extends GbNetworkResponse {
    @Expose
    @SerializedName("enable_dual_channel")
    public boolean enableDualChannel = false;

    @Expose
    @SerializedName("alert")
    public Alert alert;

    @Override
    public boolean isValid() {
        if (Status.SYSTEM_ALERT.equals(status)) {
            return alert != null;
        }
        return true;
    }
}
