/*
 * BaseLog event with no payload, for the double-assurance tips shown at the bottom of the game
 * list.
 */
package com.melviza.booster.model.log.doubleAssurance;

import com.melviza.booster.model.log.BaseLog;

public class BoostListBottomDoubleAssuranceTipsDisplayLog extends BaseLog {

    public BoostListBottomDoubleAssuranceTipsDisplayLog() {
        super("DUAL_CHANNEL_ENABLE_TIPS_IN_MYGAMELIST");
    }
}
