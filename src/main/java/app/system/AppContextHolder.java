package app.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * Holds the application for code that has no context of its own. GbApplication fills it first
 * thing at process start, so every later caller sees the same application.
 */
public final class AppContextHolder {

    /** The application; set by {@link #init(Application)}. */
    public static Context context;

    /** Same object as {@link #context}, under the name some callers read. */
    public static Context appContext;

    public static PackageManager packageManager;

    /** Name of the process this code runs in, e.g. "pkg" or "pkg:p1". */
    public static String currentProcessName;

    private static Application app;

    private AppContextHolder() {
    }

    public static void init(Application application) {
        app = application;
        context = application;
        appContext = application;
        packageManager = application.getPackageManager();
        currentProcessName = readProcessName(application);
    }

    private static String readProcessName(Application application) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context context() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public static Application getApp() {
        return app;
    }

    public static PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    public static String getProcessName() {
        return currentProcessName;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static String formatString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
