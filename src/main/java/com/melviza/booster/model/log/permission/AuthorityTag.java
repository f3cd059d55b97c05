/*
 * Lists the permission tag strings that go into the tag field of HandleAuthorityLog and
 * ShowAuthorityDialogLog. The @StringDef with source retention lets lint flag any other string
 * passed where @AuthorityTag is expected, but nothing enforces this at run time.
 */
package com.melviza.booster.model.log.permission;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {
        AuthorityTag.NOTIFICATION,
        AuthorityTag.VPN,
        AuthorityTag.VPN_RETRY,
        AuthorityTag.CAMERA,
        AuthorityTag.SCREEN_CAPTURE,
        AuthorityTag.IMAGE_PICK,
        AuthorityTag.IMAGE_SAVE,
        AuthorityTag.SHARE_IMAGE_SAVE,
        AuthorityTag.DOWNLOAD,
        AuthorityTag.XAPK_WRITE_EXTERNAL,
        AuthorityTag.GP_BG_BOOST,
        AuthorityTag.U_ZONE_INSTALL,
})
@Retention(RetentionPolicy.SOURCE)
public @interface AuthorityTag {
    // Each value is the literal text stored in the logs, so renaming a value changes what log
    // readers see, while renaming a constant does not.
    String NOTIFICATION = "notification";
    String CAMERA = "camera";
    String SCREEN_CAPTURE = "screen_capture";
    String IMAGE_PICK = "image_pick";
    String IMAGE_SAVE = "image_save";
    String SHARE_IMAGE_SAVE = "share_image_save";
    String DOWNLOAD = "download";
    String XAPK_WRITE_EXTERNAL = "xapk_write_external";
    // VPN and VPN_RETRY are distinct strings and so are logged as separate tags.
    String VPN = "vpn";
    String VPN_RETRY = "vpn_retry";
    String GP_BG_BOOST = "gp_bg_boost";
    String U_ZONE_INSTALL = "u_zone_install";
}
