/*
 * Static holder for installer package names seeded with one entry at class load, plus an untyped
 * set and a Boolean that starts as null.
 */
package app.install;

import java.util.ArrayList;
import java.util.HashSet;

public final class InstallerAllowList {

    public static final ArrayList<String> installerList = new ArrayList<String>() {};
    public static final HashSet installers = new HashSet<>();
    static {
        installerList.add("com.android.vending");
    }
    public static Boolean cachedCheck = null;

}
