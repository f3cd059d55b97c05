/*
 * Declares string constants naming three trial and two no-trial group labels.
 */
package com.melviza.booster.model;

public @interface LTOSensorsABGroup {
    String TRIAL_0 = "lto_trial_0";

    String TRIAL_1 = "lto_trial_1";

    String TRIAL_2 = "lto_trial_2";

    String NO_TRIAL_0 = "lto_notrial_0";

    String NO_TRIAL_1 = "lto_notrial_1";
}
