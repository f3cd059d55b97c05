/*
 * Rebuilds a zzd from the strong binder read from the parcel, and creates zzd arrays for newArray.
 */
package messaging;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cloudmessaging.zzd;

public final class MessengerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        return new zzd(binder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzd[i];
    }
}
