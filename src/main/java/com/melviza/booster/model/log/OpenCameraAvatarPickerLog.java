/*
 * An OthersLog named OPEN_CAMERA_AVATAR_PICKER, built with no payload argument.
 */
package com.melviza.booster.model.log;

public class OpenCameraAvatarPickerLog extends OthersLog {
    public OpenCameraAvatarPickerLog() {
        super("OPEN_CAMERA_AVATAR_PICKER");
    }
}
