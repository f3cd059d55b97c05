package com.melviza.booster.model;

import com.sybetro.utils.VendingAppState;

import app.boost.ui2.AppSessionStore;
import store.ViewBindings;

public final class GooglePlayDataCleaner {
    public static final int $stable = 8;
    public static final GooglePlayDataCleaner INSTANCE = new GooglePlayDataCleaner();

    /**
     * Starts at -1. Every call that gets past the time check in hasBeenClean sets it to 0.
     */
    private static long oldGooglePlayDataSize = -1L;

    private GooglePlayDataCleaner() {}

    public final boolean hasGooglePlayInstalled() {
        // The Play Store package. It counts as installed only when package info is found.
        return ViewBindings.isAppStoreAvailable();
    }

    public final boolean hasBeenClean() {
        long now = System.currentTimeMillis();
        long release = AppSessionStore.getPreferences().getLong("N9ohKYh3vRCzAa", -1L);
        long diff = now - release;
        // A stored release timestamp with diff under 3600_000 ms marks Google Play active (the boost engine's VendingAppState) and
        // refuses another release.
        if(release!=-1&&diff<3600_000){
            //太短时间之内不允许再次释放
            VendingAppState.INSTANCE.setGooglePlayActive(true);
            return false;
        }
        long oldGooglePlayDataSize = GooglePlayDataCleaner.oldGooglePlayDataSize;
        if(0>=oldGooglePlayDataSize&&(0!=oldGooglePlayDataSize||0>=40960L)){
            GooglePlayDataCleaner.oldGooglePlayDataSize = 0L;
            return false;
        }
        // Within this method, only this path clears the Google Play active flag and reports true.
        VendingAppState.INSTANCE.setGooglePlayActive(false);
        GooglePlayDataCleaner.oldGooglePlayDataSize = 0L;
        return true;

    }
}
