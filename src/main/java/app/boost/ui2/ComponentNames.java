/*
 * Holds one fixed ComponentName, built once in the static initializer, that names a
 * power-hide-mode activity in another package.
 */
package app.boost.ui2;

import android.content.ComponentName;

final public class ComponentNames {
    public static final ComponentName powerHideComponent;

    static {
        new ComponentName("com.android.settings", "com.android.settings.SubSettings");
        powerHideComponent = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.PowerHideModeActivity");
    }
}
