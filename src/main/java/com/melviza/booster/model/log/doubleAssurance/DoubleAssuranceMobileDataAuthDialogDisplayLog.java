/*
 * BaseLog event with no payload, for the double-assurance mobile data permission dialog.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class DoubleAssuranceMobileDataAuthDialogDisplayLog extends BaseLog {
    public DoubleAssuranceMobileDataAuthDialogDisplayLog() {
        super("DUAL_CHANNEL_MOBILE_DATA_AUTH_DIALOG");
    }
}
