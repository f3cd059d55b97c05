/*
 * Static helpers that query the package manager through AppContextHolder for install state,
 * installer name, signing-certificate MD5 and this app's own PackageInfo, plus a fixed version
 * code.
 */
package com.melviza.booster.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import com.ps.framework.utils.MD5Utils;

import app.boost.ui2.FeedbackReporter;
import app.system.AppContextHolder;

public class AppUtils {
    public static boolean isPackageInstalled(String packageName) {
        PackageManager manager = AppContextHolder.getPackageManager();
        try {
            // Flags 0 is enough because only whether the lookup throws matters;
            // NameNotFoundException means not installed.
            manager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode() {
        // Returns a fixed literal rather than reading the code from PackageInfo.
        return 386;
    }

    public static String getPackageInstaller(String packageName) {
        Context context = AppContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        // Returns null if there is no package manager, or if the platform reports no installer for
        // the package.
        if (pm != null) {
            return pm.getInstallerPackageName(packageName);
        }
        return null;
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignatureMD5(String packageName) {
        String md5 = null;
        try {
            PackageManager pm = AppContextHolder.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (pi != null) {
                // Only the first signature is hashed; on NameNotFoundException the method returns
                // null.
                md5 = MD5Utils.md5(pi.signatures[0].toByteArray());
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return md5;
    }

    @Keep
    public static PackageInfo getPackageInfo(int flags) {
        try {
            Context context = AppContextHolder.getContext();
            String packageName = context.getPackageName();
            PackageManager pm = AppContextHolder.getPackageManager();
            // Flags pass straight through; on failure the error is reported and null is returned,
            // so callers must handle null.
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            FeedbackReporter.report(e);
            return null;
        }
    }

}
