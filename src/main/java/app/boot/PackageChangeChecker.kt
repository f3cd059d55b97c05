/*
 * Reconciles the known app list with the non-system packages actually installed by replaying
 * package broadcasts into the shared packageReceiver. An installed package that is unknown, or has
 * a higher long version code, gets ACTION_PACKAGE_ADDED. A known app that is no longer installed
 * gets ACTION_PACKAGE_REMOVED, marked as not replacing.
 */
package app.boot

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import app.boost.ui2.AppInfoProvider
import app.system.AppContextHolder
import androidx.core.content.pm.PackageInfoCompat

/**
 * Compares the installed packages with the known apps and replays
 * the matching package added / removed broadcasts.
 */
class PackageChangeChecker: () -> Unit {
    companion object {
        val instance = PackageChangeChecker()
    }

    override fun invoke() {
        val systemApps = AppInfoProvider.instance.installedApps
        val pm = AppContextHolder.getPackageManager()
        val apps = pm.getInstalledPackages(0).filter {
            // filter out system apps
            (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0
        }
        for (remote in apps) {
            val local = systemApps.find { e -> e.packageName == remote.packageName }
            // For example, known {a v1, b v2} and installed {a v3, c v1} send added for a and c,
            // then removed for b. Equal or lower versions send nothing.
            if (local == null ||
                PackageInfoCompat.getLongVersionCode(remote) > PackageInfoCompat.getLongVersionCode(local.info)) {
                AppInfoProvider.instance.packageReceiver.onReceive(
                    AppContextHolder.getContext(),
                    Intent().apply {
                    action = Intent.ACTION_PACKAGE_ADDED
                    data = Uri.parse("package:${remote.packageName}")
                })
            }
        }
        for (local in systemApps) {
            // When no non-system packages are installed, every known app is reported as removed.
            if (apps.isEmpty() || apps.none { e -> e.packageName == local.packageName }) {
                AppInfoProvider.instance.packageReceiver.onReceive(
                    AppContextHolder.getContext(),
                    Intent().apply {
                    action = Intent.ACTION_PACKAGE_REMOVED
                    putExtra(Intent.EXTRA_REPLACING, false)
                    data = Uri.parse("package:${local.info.packageName}")
                })
            }
        }
    }
}
