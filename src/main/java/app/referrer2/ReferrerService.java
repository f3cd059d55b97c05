/*
 * Binder interface for fetching install-referrer data as a Bundle. Proxy2 marshals a request
 * Bundle into a Parcel, makes one synchronous transaction on the remote binder and unmarshals the
 * Bundle from the reply.
 */
package app.referrer2;

import binder.BaseProxy;
import binder.BaseStub;
import binder.ParcelCodec;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ReferrerService extends IInterface {

    Bundle getInstallReferrer(Bundle request) throws RemoteException;

    public abstract class Stub extends BaseStub implements ReferrerService {
        public static final int version;

        static {
            version = 0;
        }

        protected Stub() {
            super(null);
        }

        public static final class Proxy2 extends BaseProxy implements ReferrerService {
            public Proxy2(IBinder remote) {
                super(remote);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle request) throws RemoteException {
                Parcel data = Parcel.obtain();
                // The remote side checks this interface token before it handles the call.
                data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int ignored = ParcelCodec.initMarker;
                // The 1 marks the Bundle as present. request must be non-null, since writeToParcel
                // is called on it unconditionally.
                data.writeInt(1);
                request.writeToParcel(data, 0);
                Parcel reply = Parcel.obtain();

                try {
                    this.remote.transact(1, data, reply, 0);
                    // readException rethrows any exception the remote side wrote into the reply.
                    reply.readException();
                } catch (RuntimeException | RemoteException e) {
                     reply.recycle();
                     throw e;
                } finally {
                    data.recycle();
                }

                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // The reply uses the same presence flag: 0 means the service returned no Bundle,
                // which gives null.
                Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
                reply.recycle();
                return result;
            }
        }
    }
}
