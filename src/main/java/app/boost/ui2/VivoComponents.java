/*
 * Two fixed ComponentName constants, each naming a package and activity for a vendor
 * power-management screen; PrivateDnsSettingsClick reads the first.
 */
package app.boost.ui2;

import android.content.ComponentName;

public final class VivoComponents {
    public static final ComponentName vivoExcessivePowerComponent = new ComponentName(
            "com.vivo.abe",
            "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");

    public static final ComponentName vivoAbeuiComponent = new ComponentName(
            "com.vivo.abeui",
            "com.vivo.abeui.highpower.ExcessivePowerManagerActivity");
}
