/*
 * Logs a CLOSE_BTN_CLICK_DUAL_CHANNEL_ENABLE_TIPS event through BaseLog, passing only the event
 * name and no value.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class ClickCloseDoubleAssuranceBoostListLog extends BaseLog {
    public ClickCloseDoubleAssuranceBoostListLog() {
        super("CLOSE_BTN_CLICK_DUAL_CHANNEL_ENABLE_TIPS");
    }
}
