package com.melviza.booster.model;

import com.melviza.booster.vpn.ProxyManage;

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
        long diff = now - -1L;
        long release = AppSessionStore.getPreferences().getLong("N9ohKYh3vRCzAa", -1L);
        // A stored release timestamp with diff under 3600_000 ms marks Google Play active and
        // refuses another release.
        if(release!=-1&&diff<3600_000){
            //太短时间之内不允许再次释放
            ProxyManage.sGooglePlayActive = true;
            return false;
        }
        long oldGooglePlayDataSize = GooglePlayDataCleaner.oldGooglePlayDataSize;
        if(0>=oldGooglePlayDataSize&&(0!=oldGooglePlayDataSize||0>=40960L)){
            GooglePlayDataCleaner.oldGooglePlayDataSize = 0L;
            return false;
        }
        // Within this method, only this path clears sGooglePlayActive and reports true.
        ProxyManage.sGooglePlayActive = false;
        GooglePlayDataCleaner.oldGooglePlayDataSize = 0L;
        return true;

    }
}
