/*
 * Click handler that tries to open a screen where private DNS can be turned off. It tries
 * vendor-specific settings screens in a fixed order and ends at the main system settings when none
 * of them opens. One Intent is reused throughout, and each failed attempt clears what it set
 * before the next check runs.
 */
package app.boost.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import app.system.ActivityLauncher;
import listener.ViewClickListener;
import app.log.Logger2;

public final class PrivateDnsSettingsClick extends ViewClickListener {
    @Override
    public final void onViewClick(View v) {
        Logger2.log("BOOST", "Jump to the page to configure turning off private DNS");
        Context context = v.getContext();
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK together with NEW_TASK starts the opened settings in a fresh task instead of
        // on top of an existing one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        //依次尝试各厂商可以关 private dns 的页面，如果寻找不成功就跳到系统设置界面。
        if (Build.MANUFACTURER.equals("OPPO") || Build.BRAND.equals("OPPO")) {
            i.setAction("android.settings.OPPO_WIRELESS_SETTINGS");
            if (ActivityLauncher.startActivitySafely(context, i))
                return;
            // The action is cleared so that a later component-based attempt is not also filtered
            // by this action.
            i.setAction(null);
        }
        ComponentName vivoComponent = VivoComponents.vivoExcessivePowerComponent;
        if (Build.MANUFACTURER.equals("vivo")
                || Build.BRAND.equals("vivo")) {
            i.setAction("android.settings.SETTINGS.SUB_SETTINGS");
            i.putExtra("extra", "fragment:com.vivo.settings.PrivateDnsSettings");
            if (ActivityLauncher.startActivitySafely(context, i))
                return;
            i.setAction(null);
            // The extra is removed too, so the final settings intent carries no leftover fragment
            // argument.
            i.removeExtra("extra");
        }
        if (HuaweiUtils.isHuawei()) {
            i.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$ConnectedDeviceDashboardActivity"));
            if (ActivityLauncher.startActivitySafely(context, i))
                return;
            // The component must be cleared; otherwise the fallback below would still target this
            // explicit activity instead of resolving the settings action.
            i.setComponent(null);
        }
        //三星
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase("Samsung")) {
            i.setComponent(new ComponentName("com.android.settings",
                    "com.android.settings.Settings$NetworkDashboardActivity"));
            if (ActivityLauncher.startActivitySafely(context, i))
                return;
            i.setComponent(null);
        }
        // By this point every earlier change has been undone, so only the flags and the settings
        // action remain; this launch result is not checked.
        i.setAction(Settings.ACTION_SETTINGS);
        ActivityLauncher.startActivitySafely(context, i);
    }
}
