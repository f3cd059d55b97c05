/*
 * Wraps the main process's OnRemoteCloseListener binder, given with a connection key to
 * RemoteBinderLink. asInterface gives the base class the binder-to-listener conversion, and each
 * notify method fetches the listener and forwards one event.
 */
package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;

import com.sybetro.model.GameId;

/**
 * The main process's close listener, held in the boost process. Calls on it are best-effort: a
 * failed call is printed, never thrown.
 */
public final class RemoteCloseListenerProxy extends RemoteBinderLink<OnRemoteCloseListener> {
    /**
     * Shared holder for the current link; null until assigned.
     */
    public static RemoteCloseListenerProxy instance;

    public RemoteCloseListenerProxy(IBinder binder, String connectionKey) {
        super(binder, connectionKey);
    }

    public final void notifyClosing() {
        try {
            OnRemoteCloseListener service = (OnRemoteCloseListener) getService();
            // A null listener means nothing is reachable to notify, and the event is dropped
            // without error.
            if (service != null) {
                service.onClosing();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void notifyClosed(GameId id) {
        try {
            OnRemoteCloseListener service = (OnRemoteCloseListener) getService();
            if (service != null) {
                service.onClosed(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.sybetro.process.RemoteBinderLink
    public final OnRemoteCloseListener asInterface(IBinder binder) {
        return OnRemoteCloseListener.Stub.asInterface(binder);
    }
}
