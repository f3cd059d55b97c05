/*
 * Wraps the binder for the main process as a MainProcessLink and reports when that process dies.
 * asInterface turns the raw binder into either the in-process implementation or a Parcel-based
 * proxy. onBinderDied records a MAIN_PROCESS_DIED event and a log line naming the gid of the boost
 * rules that RouteManager currently holds.
 */
package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;

import com.sybetro.model.BoostRules;

import app.file.LogEntriesKt;
import app.log.EventLogger;
import app.log.Logger2;
import app.vpn.route.RouteManager;

public final class MainProcessClient extends RemoteBinderLink<MainProcessLink> {
    public static MainProcessClient instance;

    @Override // com.sybetro.process.RemoteBinderLink
    public final MainProcessLink asInterface(IBinder binder) {
        MainProcessLink mainProcessLink;
        int i = MainProcessLink.Stub.DEFAULT_RESULT;
        if (binder == null) {
            mainProcessLink = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.sybetro.process.MainProcessLink");
            // A local object answers only when the binder lives in this process; otherwise calls
            // go through Proxy2, which marshals them over the binder.
            if (queryLocalInterface != null && (queryLocalInterface instanceof MainProcessLink)) {
                mainProcessLink = (MainProcessLink) queryLocalInterface;
            } else {
                MainProcessLink.Stub.Proxy2 proxy = new MainProcessLink.Stub.Proxy2();
                proxy.remote = binder;
                mainProcessLink = proxy;
            }
        }
        return mainProcessLink;
    }

    @Override // com.sybetro.process.RemoteBinderLink
    public final void onBinderDied() {
        super.onBinderDied();
        EventLogger.logEvent(LogEntriesKt.createTypedEntry("MAIN_PROCESS_DIED"));
        String str = "Main process died, boosting id: ";
        RouteManager routeManager = RouteManager.instance;
        // Either RouteManager or its rules can be absent, and in that case the log line ends with
        // null.
        BoostRules boostRules = routeManager != null ? routeManager.getBoostProxy().getBoostRules() : null;
        Logger2.s("CORE", str + (boostRules != null ? boostRules.getGid() : null));
    }

    public MainProcessClient(IBinder binder, String connectionKey) {
        super(binder, connectionKey);
    }
}
