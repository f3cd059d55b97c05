/*
 * Wraps a binder as an OnRemoteBoostListener and offers reportFailure, which passes an int code
 * and a message to the listener obtained from getService.
 */
package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;

public final class RemoteBoostClient extends RemoteBinderLink<OnRemoteBoostListener> {
    public static RemoteBoostClient instance;

    public final void reportFailure(int i, String message) {
        // A null service is skipped, and any Exception, such as a RemoteException from a dead
        // process, is printed and swallowed instead of reaching the caller.
        try {
            OnRemoteBoostListener service = (OnRemoteBoostListener) getService();
            if (service != null) {
                service.onFailure(i, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.sybetro.process.RemoteBinderLink
    public final OnRemoteBoostListener asInterface(IBinder binder) {
        return OnRemoteBoostListener.Stub.asInterface(binder);
    }

    public RemoteBoostClient(IBinder binder, String connectionKey) {
        super(binder, connectionKey);
    }
}
