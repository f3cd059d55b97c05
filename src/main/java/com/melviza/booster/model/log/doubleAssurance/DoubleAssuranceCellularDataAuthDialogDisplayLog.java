/*
 * BaseLog event with no payload, logged for the double-assurance alert that asks for cellular data
 * permission.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class DoubleAssuranceCellularDataAuthDialogDisplayLog extends BaseLog {
    public DoubleAssuranceCellularDataAuthDialogDisplayLog() {
        super("DUAL_CHANNEL_ENABLE_WITH_CELLULAR_AUTH_ALERT");
    }

}
