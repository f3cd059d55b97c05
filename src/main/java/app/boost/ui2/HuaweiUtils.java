/*
 * Checks the device vendor by an exact, case-sensitive comparison of Build.MANUFACTURER or
 * Build.BRAND against two fixed names. The file also holds one fixed settings component for that
 * vendor's system manager app.
 */
package app.boost.ui2;

import android.content.ComponentName;
import android.os.Build;

public final class HuaweiUtils {
    /**
     * 是否是华为系统
     */
    public static boolean isHuawei() {
        return Build.MANUFACTURER.equals("HUAWEI") || Build.BRAND.equals("HUAWEI") || Build.MANUFACTURER.equals("HONOR") || Build.BRAND.equals("HONOR");
    }

    public static final ComponentName huaweiSettingsComponent = new ComponentName(
            "com.huawei.systemmanager",
            "com.huawei.permissionmanager.ui.MainActivity");
}
