/*
 * BaseLog event with no payload, for the enable button in a double-assurance alert; only the event
 * name goes upward.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class ClickEnableDoubleAssuranceInBoostDetailLog extends BaseLog {

    public ClickEnableDoubleAssuranceInBoostDetailLog() {
        super("ENABLE_BTN_CLICK_DUAL_CHANNEL_ENABLE_ALERT_DUETO_NETWORK_UNSTABLE");
    }
}
