/*
 * Defines a four-call binder interface for controlling a boost (start, pause, stop, restart) and
 * carries both ends of its transport. On the calling side, Proxy2 packs the arguments into a
 * Parcel after the interface token and sends them under fixed transaction codes 1 to 4. On the
 * receiving side, Stub.onTransact checks the token, unpacks the same fields in the same order and
 * forwards the call to MainProcessLinkImpl. Each call is synchronous, and an exception raised by
 * the receiver is written into the reply and rethrown on the caller by readException.
 */
package com.sybetro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sybetro.model.IPGeoInfo;
import com.sybetro.model.TProxyTrafficIdentifyResult2;

public interface MainProcessLink extends IInterface {

    /**
     * Receiving end: onTransact forwards to MainProcessLinkImpl methods through a cast, so a
     * concrete Stub must be a MainProcessLinkImpl or each call fails with ClassCastException.
     */
    public static abstract class Stub extends Binder implements MainProcessLink {
        public static final int DEFAULT_RESULT = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
            TProxyTrafficIdentifyResult2 identifyResult;
            IPGeoInfo ipGeoInfo;
            String userMac;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, the code a client uses to ask which
            // descriptor this binder serves; it is answered with the interface name.
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        // Rejects a Parcel whose leading interface token does not match, throwing
                        // SecurityException before any argument is read.
                        data.enforceInterface("com.sybetro.process.MainProcessLink");
                        // Each nullable Parcelable is preceded by an int flag: 0 means null and
                        // any other value means the object follows, mirroring the 1/0 flags that
                        // Proxy2.startBoost writes.
                        if (data.readInt() != 0) {
                            identifyResult = TProxyTrafficIdentifyResult2.CREATOR.createFromParcel(data);
                        } else {
                            identifyResult = null;
                        }
                        if (data.readInt() != 0) {
                            ipGeoInfo = IPGeoInfo.CREATOR.createFromParcel(data);
                        } else {
                            ipGeoInfo = null;
                        }
                        // Read last because the proxy writes the string after both objects;
                        // reordering either side shifts every field.
                        userMac = data.readString();
                        ((MainProcessLinkImpl) this).startBoost(identifyResult, ipGeoInfo, userMac);
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.sybetro.process.MainProcessLink");
                        ((MainProcessLinkImpl) this).pauseBoost();
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.sybetro.process.MainProcessLink");
                        ((MainProcessLinkImpl) this).stopBoost();
                        reply.writeNoException();
                        return true;
                    case 4:
                        data.enforceInterface("com.sybetro.process.MainProcessLink");
                        ((MainProcessLinkImpl) this).restartBoost();
                        reply.writeNoException();
                        return true;
                    // Other codes go to Binder's own handling, which reports unknown ones with
                    // false.
                    default:
                        return super.onTransact(i, data, reply, i2);
                }
            } else {
                reply.writeString("com.sybetro.process.MainProcessLink");
                return true;
            }
        }

        /**
         * Caller end used when the binder is remote; remote must be set before any call, because
         * every method transacts on it.
         */
        public static final class Proxy2 implements MainProcessLink {
            public IBinder remote;

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void startBoost(TProxyTrafficIdentifyResult2 identifyResult, IPGeoInfo ipGeoInfo, String mac) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first, because Stub.onTransact checks it before reading any
                    // argument.
                    _data.writeInterfaceToken("com.sybetro.process.MainProcessLink");
                    if (identifyResult != null) {
                        _data.writeInt(1);
                        identifyResult.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (ipGeoInfo != null) {
                        _data.writeInt(1);
                        ipGeoInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(mac);
                    // Flags 0 make this a blocking two-way call, so the caller waits for the
                    // receiver's reply.
                    boolean _status = this.remote.transact(1, _data, _reply, 0);
                    if (!_status) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    // Rethrows locally any exception the receiver wrote into the reply; a normal
                    // reply holds only the no-exception marker.
                    _reply.readException();
                } finally {
                    // Both Parcels come from the shared pool and are returned in finally, so a
                    // failed transact still releases them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void pauseBoost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.sybetro.process.MainProcessLink");
                    boolean _status = this.remote.transact(2, _data, _reply, 0);
                    if (!_status) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void stopBoost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.sybetro.process.MainProcessLink");
                    boolean _status = this.remote.transact(3, _data, _reply, 0);
                    if (!_status) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void restartBoost() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.sybetro.process.MainProcessLink");
                    boolean _status = this.remote.transact(4, _data, _reply, 0);
                    if (!_status) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void pauseBoost() throws RemoteException;

    void restartBoost() throws RemoteException;

    void startBoost(TProxyTrafficIdentifyResult2 tProxyTrafficIdentifyResult2, IPGeoInfo iPGeoInfo, String str) throws RemoteException;

    void stopBoost() throws RemoteException;
}
