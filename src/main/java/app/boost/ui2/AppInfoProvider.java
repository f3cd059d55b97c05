package app.boost.ui2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import app.event.AppLoadedEvent;
import app.system.AppContextHolder;
import com.melviza.booster.model.AppInfo;
import com.melviza.booster.model.Game;

/**
 * Knows the installed apps the user may boost and the app's live activities. The app list is read
 * once by refresh() and then kept current by packageReceiver.
 */
public final class AppInfoProvider {

    public static final AppInfoProvider instance = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return instance;
    }

    /** The app's activities that are not destroyed yet, oldest first. */
    public final Stack<Activity> activityStack = new Stack<>();

    /** Installed user apps, plus the system games that setup lists as normal apps. */
    public final List<AppInfo> installedApps = Collections.synchronizedList(new ArrayList<>());

    /** True once the installed apps have been read. */
    public volatile boolean isReady = false;

    /**
     * True once a first list exists to compare against, so devices that drop package broadcasts
     * can look for installs and removals themselves.
     */
    public volatile boolean checkInstallChanges = false;

    private volatile List<String> systemGameAsNormalApp = Collections.emptyList();

    /** Keeps installedApps current as packages are installed, updated and removed. */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            String packageName = data == null ? null : data.getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                    AppInfo appInfo = new AppInfo(info);
                    synchronized (installedApps) {
                        installedApps.remove(appInfo);
                        if (isListed(info)) {
                            installedApps.add(appInfo);
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                synchronized (installedApps) {
                    for (int i = installedApps.size() - 1; i >= 0; i--) {
                        if (packageName.equals(installedApps.get(i).packageName)) {
                            installedApps.remove(i);
                        }
                    }
                }
            }
        }
    };

    private AppInfoProvider() {
    }

    private boolean isListed(PackageInfo info) {
        ApplicationInfo applicationInfo = info.applicationInfo;
        if (applicationInfo == null) {
            return false;
        }
        boolean system = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        return !system || systemGameAsNormalApp.contains(info.packageName);
    }

    /** Reads the installed apps again and tells the event bus when done. */
    public void refresh() {
        PackageManager pm = AppContextHolder.getPackageManager();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (isListed(info)) {
                apps.add(new AppInfo(info));
            }
        }
        synchronized (installedApps) {
            installedApps.clear();
            installedApps.addAll(apps);
        }
        isReady = true;
        checkInstallChanges = true;
        EventBus.getDefault().post(new AppLoadedEvent());
    }

    /** Drops the list, so the next read scans the packages again. */
    public void clean() {
        installedApps.clear();
        isReady = false;
    }

    private void ensureLoaded() {
        if (!isReady) {
            refresh();
        }
    }

    /** A copy of the installed apps that the caller may sort or filter. */
    public ArrayList<AppInfo> getInstalledApps() {
        ensureLoaded();
        synchronized (installedApps) {
            return new ArrayList<>(installedApps);
        }
    }

    /** Package names of the installed apps that belong to the game. */
    public ArrayList<String> getInstalledApps(Game game) {
        ArrayList<String> packages = new ArrayList<>();
        for (AppInfo appInfo : getInstalledApps()) {
            if (game.match(appInfo.packageName)) {
                packages.add(appInfo.packageName);
            }
        }
        return packages;
    }

    /** Package names of the installed apps; refresh reads the packages again first. */
    public ArrayList<String> getInstalledPackages(boolean refresh) {
        if (refresh) {
            refresh();
        }
        ArrayList<String> packages = new ArrayList<>();
        for (AppInfo appInfo : getInstalledApps()) {
            packages.add(appInfo.packageName);
        }
        return packages;
    }

    /**
     * The listed app with this package. Apps that are not listed, such as system apps, are asked
     * of the package manager when queryPackageManager is true.
     */
    public AppInfo getAppInfo(String packageName, boolean queryPackageManager) {
        for (AppInfo appInfo : getInstalledApps()) {
            if (appInfo.packageName.equals(packageName)) {
                return appInfo;
            }
        }
        if (queryPackageManager) {
            try {
                return new AppInfo(AppContextHolder.getPackageManager().getPackageInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The phone's own game booster screens, the ones the boost_setting link opens to turn it off:
     * MIUI security center, Huawei game assistant, OPPO settings and ASUS game center.
     */
    private static final String[][] INNER_BOOSTER_ACTIVITIES = {
            {"com.miui.securitycenter", "com.miui.securityscan.MainActivity"},
            {"com.huawei.gameassistant", "com.huawei.gameassistant.views.GameassistantMainActivity"},
            {"com.android.settings", "com.oppo.settings.SettingsActivity"},
            {"com.asus.gamecenter", "com.asus.gamecenter.GameCenterActivity"}
    };

    /**
     * Whether the phone has its own game booster, which can keep a game off the VPN: true when one
     * of its screens can be started.
     */
    public boolean isInnerBoosterEnabled() {
        PackageManager pm = AppContextHolder.getPackageManager();
        for (String[] activity : INNER_BOOSTER_ACTIVITIES) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName(activity[0], activity[1]);
            if (pm.resolveActivity(intent, 0) != null) {
                return true;
            }
        }
        return false;
    }

    public void setSystemGameAsNormalApp(List<String> packages) {
        systemGameAsNormalApp = packages == null ? Collections.emptyList() : new ArrayList<>(packages);
    }

    /** Shows the app's icon, or the fallback when the icon can't be read. */
    public void loadIcon(ImageView imageView, String packageName, ApplicationInfo applicationInfo, int fallbackRes) {
        try {
            imageView.setImageDrawable(imageView.getContext().getPackageManager().getApplicationIcon(applicationInfo));
        } catch (RuntimeException e) {
            imageView.setImageResource(fallbackRes);
        }
    }
}
