/*
 * Logs a DUAL_CHANNEL_UPGRADE_ALERT event through BaseLog, passing only the event name and no
 * value.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class DoubleAssuranceUpgradeDialogDisplayLog extends BaseLog {
    public DoubleAssuranceUpgradeDialogDisplayLog() {
        super("DUAL_CHANNEL_UPGRADE_ALERT");
    }
}
