/*
 * BaseLog event with no payload, for the agree button in the double-assurance cellular data
 * permission alert.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class ClickAgreeDoubleAssuranceCellularDataAuthLog extends BaseLog {
    public ClickAgreeDoubleAssuranceCellularDataAuthLog() {
        super("ENABLE_BTN_CLICK_IN_DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT");
    }
}
