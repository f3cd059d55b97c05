/*
 * Binds a binder and connection key to the OnBoostProcessStageListener interface, converting the
 * raw binder through that interface's Stub.asInterface.
 */
package com.sybetro.process;

import android.os.IBinder;

public final class BoostStageClient extends RemoteBinderLink<OnBoostProcessStageListener> {
    public BoostStageClient(IBinder binder, String connectionKey) {
        super(binder, connectionKey);
    }

    @Override // com.sybetro.process.RemoteBinderLink
    public final OnBoostProcessStageListener asInterface(IBinder binder) {
        return OnBoostProcessStageListener.Stub.asInterface(binder);
    }
}
