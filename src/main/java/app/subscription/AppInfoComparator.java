/*
 * Orders AppInfo entries by the display names of their application info, using the
 * DisplayNameComparator it is given.
 */
package app.subscription;

import android.content.pm.ApplicationInfo;

import com.melviza.booster.model.AppInfo;
import com.melviza.booster.ui.activity.PickPackageActivity;

import java.util.Comparator;

public final class AppInfoComparator implements Comparator {

    public final ApplicationInfo.DisplayNameComparator nameComparator;

    public AppInfoComparator(ApplicationInfo.DisplayNameComparator nameComparator){
        this.nameComparator = nameComparator;
    }

    /**
     * Delegates to the system name comparator. Both entries must have non-null info and
     * applicationInfo.
     */
    public final int compare(AppInfo a, AppInfo b) {
        int consent = PickPackageActivity.DEFAULT_POSITION;
        ApplicationInfo first = a.info.applicationInfo;
        ApplicationInfo second = b.info.applicationInfo;
        return nameComparator.compare(first, second);
    }

    @Override
    public final int compare(Object a, Object b) {
        // The raw Comparator entry point casts both arguments, so it works only on lists of
        // AppInfo.
        return this.compare((AppInfo) a, (AppInfo) b);
    }
}
