/*
 * An OthersLog named OPEN_GALLERY_AVATAR_PICKER, built with no payload argument.
 */
package com.melviza.booster.model.log;

public class OpenGalleryAvatarPickerLog extends OthersLog {
    public OpenGalleryAvatarPickerLog() {
        super("OPEN_GALLERY_AVATAR_PICKER");
    }
}
