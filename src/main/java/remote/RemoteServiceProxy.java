/*
 * Client proxy that packs arguments into a data parcel in a fixed order, sends it with a
 * transaction code and unwraps a strong binder from the reply as a RemoteObject. The two methods
 * share one layout and differ only in code, 3 or 2.
 */
package remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

import wrapper.RemoteCallback;
import wrapper.RemoteObject;

/// Proxies client calls
public final class RemoteServiceProxy extends BaseProxy {
	// 使用 String 值和整数值作为参数
	public final RemoteObject requestWithCallbacks(RemoteCallback callback, String action, int value, RemoteCallback secondCallback) throws RemoteException {
		Parcel parcel = obtainData();
		// Writing order must match the order the service side reads: callback, string, int, second
		// callback.
		ParcelHelper.writeInterface(parcel, callback);
		parcel.writeString(action);
		parcel.writeInt(value);
		ParcelHelper.writeInterface(parcel, secondCallback);
		Parcel resData = transact(parcel, 3);
		// The binder must be read before the reply is recycled.
		RemoteObject request = RemoteObject.Stub.asInterface(resData.readStrongBinder());
		resData.recycle();
		return request;
	}

	// 参数传递：字符串 + 整型
	public final RemoteObject requestById(RemoteCallback callback, String id, int count, RemoteCallback secondCallback) throws RemoteException {
		Parcel parcel = obtainData();
		ParcelHelper.writeInterface(parcel, callback);
		parcel.writeString(id);
		parcel.writeInt(count);
		ParcelHelper.writeInterface(parcel, secondCallback);
		Parcel reply = transact(parcel, 2);
		RemoteObject request = RemoteObject.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		// Return request object
		return request;
	}

	public RemoteServiceProxy(IBinder remote, String token) {
		super(remote, token);
	}
}
