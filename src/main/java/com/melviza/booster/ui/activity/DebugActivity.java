package com.melviza.booster.ui.activity;

import java.util.ArrayList;

/**
 * Inherits the portrait lock and lifecycle handling of GbActivity unchanged.
 */
public class DebugActivity extends GbActivity {

    public static final int ZERO_VALUE = 0;

    /** Debug builds switch this on; release builds never do. */
    public static boolean debugMode = false;

    static {
        new ArrayList<String>();
    }

}
