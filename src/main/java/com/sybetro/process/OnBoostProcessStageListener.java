/*
 * Defines five callbacks that report progress stages across a Binder boundary: onTProxyIPDataLoad,
 * main link start and result, and divider start and result. A caller holding an IBinder turns it
 * into this interface with Stub.asInterface. Across processes, each call goes through Proxy, which
 * packs the arguments into a Parcel and transacts. Stub.onTransact in the receiving process then
 * unpacks them in the same order and calls the real implementation. A static default
 * implementation, set once, takes over when the remote side does not handle a transaction, and
 * Default supplies no-op methods.
 */
package com.sybetro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sybetro.model.MultiPathFile;

public interface OnBoostProcessStageListener extends IInterface {

    void onTProxyIPDataLoad(boolean result, MultiPathFile multiPathFile, int errorCode) throws RemoteException;

    void onStartMainLinkConnect() throws RemoteException;

    void onMainLinkResult(boolean result) throws RemoteException;

    void onStartDivider() throws RemoteException;

    void onDividerResult(boolean result) throws RemoteException;

    abstract class Stub extends Binder implements OnBoostProcessStageListener {

        /**
         * Interface token that every Proxy call writes and that enforceInterface checks in
         * onTransact. Both sides must use the same string, or enforceInterface throws and the call
         * is rejected.
         */
        private static final String DESCRIPTOR = "com.sybetro.process.OnBoostProcessStageListener";

        /**
         * Transaction codes shared by Proxy and onTransact; renumbering only one side would route
         * calls to the wrong method.
         */
        static final int TRANSACTION_onTProxyIPDataLoad = 1;
        static final int TRANSACTION_onStartMainLinkConnect = 2;
        static final int TRANSACTION_onMainLinkResult = 3;
        static final int TRANSACTION_onStartDivider = 4;
        static final int TRANSACTION_onDividerResult = 5;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface return it directly
         * when caller and implementation share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. When queryLocalInterface finds a local object, returns
         * it so calls skip parceling. Otherwise returns a new Proxy that sends each call through
         * transact.
         */
        public static OnBoostProcessStageListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnBoostProcessStageListener))) {
                return ((OnBoostProcessStageListener) iin);
            }
            return new Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with DESCRIPTOR, so a client can check
                // which interface this binder serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onTProxyIPDataLoad: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Reads mirror the Proxy's writes in order: the result as an int where nonzero
                    // is true, then a presence flag, then the MultiPathFile only if the flag is
                    // nonzero, then errorCode.
                    _arg0 = (0 != data.readInt());
                    MultiPathFile _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = MultiPathFile.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onTProxyIPDataLoad(_arg0, _arg1, _arg2);
                    // Marks the reply as holding no exception, so the Proxy's readException
                    // returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStartMainLinkConnect: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStartMainLinkConnect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMainLinkResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onMainLinkResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStartDivider: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onStartDivider();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDividerResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    _arg0 = (0 != data.readInt());
                    this.onDividerResult(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the framework's own
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Stores a fallback in the static Proxy.sDefaultImpl shared by all proxies. Once a
         * non-null value is stored, any later call throws. A null argument is ignored and returns
         * false.
         */
        public static boolean setDefaultImpl(OnBoostProcessStageListener impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static OnBoostProcessStageListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements OnBoostProcessStageListener {

            private android.os.IBinder mRemote;
            public static OnBoostProcessStageListener sDefaultImpl;

            public Proxy(android.os.IBinder mRemote) {
                this.mRemote = mRemote;
            }

            @Override
            public void onTProxyIPDataLoad(boolean result, MultiPathFile multiPathFile, int errorCode) throws RemoteException {
                // Parcels come from a pool and are returned in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes follow the read order in onTransact. A null multiPathFile is sent as
                    // a 0 flag with no body, and a present one as 1 followed by its own
                    // writeToParcel output.
                    _data.writeInt(((result) ? (1) : (0)));
                    if ((multiPathFile != null)) {
                        _data.writeInt(1);
                        multiPathFile.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(errorCode);
                    // Flags 0 makes this a two-way call that waits for the reply. transact returns
                    // false when the remote did not handle the code. In that case the call goes to
                    // the default implementation if one is set, and readException is skipped.
                    boolean _status = mRemote.transact(TRANSACTION_onTProxyIPDataLoad, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onTProxyIPDataLoad(result, multiPathFile, errorCode);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStartMainLinkConnect() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onStartMainLinkConnect, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStartMainLinkConnect();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * As in the other Proxy methods, the boolean travels as 1 or 0, and onTransact reads
             * any nonzero value as true.
             */
            public void onMainLinkResult(boolean result) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((result) ? (1) : (0)));
                    boolean _status = mRemote.transact(TRANSACTION_onMainLinkResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onMainLinkResult(result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStartDivider() throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_onStartDivider, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onStartDivider();
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDividerResult(boolean result) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((result) ? (1) : (0)));
                    boolean _status = mRemote.transact(TRANSACTION_onDividerResult, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onDividerResult(result);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so asInterface on it yields another Proxy rather than
                // a local object.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null. It can serve as the fallback given to
     * setDefaultImpl when unhandled calls should simply be dropped.
     */
    class Default implements OnBoostProcessStageListener {

        @Override
        public void onTProxyIPDataLoad(boolean result, MultiPathFile multiPathFile, int errorCode) {
        }

        public void onStartMainLinkConnect() {
        }

        public void onMainLinkResult(boolean result) {
        }

        public void onStartDivider() {
        }

        public void onDividerResult(boolean result) {
        }

        public android.os.IBinder asBinder() {
            return null;
        }
    }

}
