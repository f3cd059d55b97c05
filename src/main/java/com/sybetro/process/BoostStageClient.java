package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Link to a remote OnBoostProcessStageListener, wrapped through its Stub.
 */
public final class BoostStageClient extends RemoteBinderLink {
    public BoostStageClient(IBinder binder, String connectionKey) {
        super(binder, connectionKey);
    }

    @Override // com.sybetro.process.RemoteBinderLink
    public final IInterface asInterface(IBinder binder) {
        return OnBoostProcessStageListener.Stub.asInterface(binder);
    }
}
