/*
 * An OthersLog named OPEN_DEFAULT_AVATAR_PICKER, built with no payload argument.
 */
package com.melviza.booster.model.log;

public class OpenDefaultAvatarPickerLog extends OthersLog {
    public OpenDefaultAvatarPickerLog() {
        super("OPEN_DEFAULT_AVATAR_PICKER");
    }
}
