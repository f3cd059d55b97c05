/*
 * Lists the string values allowed for a button-behavior log field. The @StringDef with source
 * retention lets lint flag other strings at compile time, but nothing is checked at run time.
 */
package com.melviza.booster.model.log.interf;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {
        ButtonBehavior.NEW_DOWNLOAD,
        ButtonBehavior.UPGRADE_DOWNLOAD,
        ButtonBehavior.RESUME,
        ButtonBehavior.PAUSE,
        ButtonBehavior.INSTALL,
        ButtonBehavior.ENTER,
        ButtonBehavior.BOOST,
        ButtonBehavior.OPEN,
        ButtonBehavior.STOP,
})
@Retention(RetentionPolicy.SOURCE)
public @interface ButtonBehavior {
    // The logged value is the plain string download, not the constant's name.
    String NEW_DOWNLOAD = "download";
    String UPGRADE_DOWNLOAD = "upgrade_download";
    String RESUME = "resume";
    String PAUSE = "pause";
    String INSTALL = "install";

    String ENTER = "enter";
    String BOOST = "boost";
    String OPEN = "open";
    String STOP = "stop";
}
