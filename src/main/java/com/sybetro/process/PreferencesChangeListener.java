/*
 * Declares a one-method binder callback, onChanged(String), together with its transport. Stub
 * registers itself under the descriptor, so asInterface hands back the object directly when caller
 * and receiver share a process and wraps the binder in Proxy2 otherwise. Proxy2 sends the string
 * under transaction code 1. A process-wide default implementation can take over when the remote
 * side does not handle the call.
 */
package com.sybetro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PreferencesChangeListener extends IInterface {

    public static abstract class Stub extends Binder implements PreferencesChangeListener {
        private static final String DESCRIPTOR = "com.sybetro.process.PreferencesChangeListener";
        static final int TRANSACTION_onChanged = 1;

        /**
         * attachInterface lets queryLocalInterface on this binder return the Stub itself, which is
         * what makes the local shortcut in asInterface work.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static PreferencesChangeListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A null lookup and an object of another type both mean the binder must be reached
            // through a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PreferencesChangeListener)) {
                Proxy2 proxy = new Proxy2();
                proxy.mRemote = binder;
                return proxy;
            }
            return (PreferencesChangeListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                onChanged(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        public static final class Proxy2 implements PreferencesChangeListener {
            public static PreferencesChangeListener sDefaultImpl;
            public IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void onChanged(String category) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(category);
                    // transact returns false when the receiver did not handle code 1; only then,
                    // and only if a default implementation is set, is the call run locally instead
                    // of reading a reply.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onChanged(category);
                    } else {
                        _reply.readException();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static PreferencesChangeListener getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * The existing value is checked first, so a second call throws even when its argument is
         * null; a first call with null returns false and leaves nothing set.
         */
        public static boolean setDefaultImpl(PreferencesChangeListener impl) {
            if (Proxy2.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy2.sDefaultImpl = impl;
                return true;
            }
        }
    }

    void onChanged(String str) throws RemoteException;
}
