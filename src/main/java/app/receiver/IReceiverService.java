/*
 * Declares a Binder interface with one call, sendBundle, which hands an android.os.Bundle to
 * another component and gets an int back. Callers pass the IBinder from a service connection to
 * Stub.asInterface. When the binder belongs to this process, asInterface returns the local object
 * directly. Otherwise it wraps the binder in a Proxy, which marshals each call into Parcels and
 * sends it with transact.
 */
package app.receiver;

public interface IReceiverService extends android.os.IInterface {

    abstract class Stub extends android.os.Binder implements app.receiver.IReceiverService {
        public static final int TRANSACT_FAILED;

        static {
            TRANSACT_FAILED = 0;
        }

        public Stub(){ }

        /**
         * Returns null for a null binder. A non-null result from queryLocalInterface is returned
         * only when it also implements this interface. The descriptor queried here must match the
         * token the Proxy writes.
         */
        public static app.receiver.IReceiverService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iin != null && iin instanceof app.receiver.IReceiverService) {
                return (app.receiver.IReceiverService) iin;
            }
            app.receiver.IReceiverService.Stub.Proxy proxy = new app.receiver.IReceiverService.Stub.Proxy();
            // The Proxy's calls all go through mRemote, so it is set before the proxy is handed
            // out.
            proxy.mRemote = obj;
            return proxy;
        }

        public static final class Proxy implements app.receiver.IReceiverService {
            public android.os.IBinder mRemote;

            @Override
            public final android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final int sendBundle(android.os.Bundle bundle) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int result;
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Transaction code 1 with flags 0 is a two-way call, which blocks until the
                    // other side has written its reply.
                    boolean _status = mRemote.transact(1, data, reply, 0);
                    if (!_status) {
                        int failedCode = Stub.TRANSACT_FAILED;
                    }
                    // Any exception the remote side recorded in the reply is rethrown here before
                    // the int result is read.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    // Both Parcels are returned to the pool in the finally block, so they are
                    // released even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }

    int sendBundle(android.os.Bundle extras) throws android.os.RemoteException;
}
