/*
 * BaseLog event with no payload, for the alert confirming that double assurance is enabled.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class DoubleAssuranceEnabledDialogDisplayLog extends BaseLog {

    public DoubleAssuranceEnabledDialogDisplayLog() {
        super("DUAL_CHANNEL_ENABLE_SUCCESS_ALERT");
    }
}
