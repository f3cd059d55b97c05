/*
 * Client proxy for four calls, each writing a callback binder, a string and a value into the data
 * parcel, sending it under its own transaction code (8, 4, 7 or 2) and wrapping the reply's strong
 * binder as a RemoteObject before recycling the reply.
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
public final class RemoteServiceProxyFull extends BaseProxy {
	// String value 作为参数
	public final RemoteObject requestWithCallbacks(RemoteCallback callback, String action, int value, RemoteCallback heartbeatCallback) throws RemoteException {
		Parcel data = obtainData();
		ParcelHelper.writeInterface(data, callback);
		data.writeString(action);
		data.writeInt(value);
		ParcelHelper.writeInterface(data, heartbeatCallback);
		// Code 8 carries a trailing second callback, which the other three calls in this class
		// lack.
		Parcel reply = transact(data, 8);
		RemoteObject res = RemoteObject.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return res;
	}

	// 传递 int 值
	public final RemoteObject requestWithCallback(RemoteCallback callback, String action, int value) throws RemoteException {
		Parcel parcel = obtainData();
		ParcelHelper.writeInterface(parcel, callback);
		parcel.writeString(action);
		parcel.writeInt(value);
		Parcel res_ = transact(parcel, 4);
		RemoteObject res = RemoteObject.Stub.asInterface(res_.readStrongBinder());
		res_.recycle();
		return res;
	}

	// 传递 boolean 值和 long 值
	public final RemoteObject requestWithTimestamp(RemoteCallback callback, String action, boolean value, long timestamp) throws RemoteException {
		Parcel parcel = obtainData();
		ParcelHelper.writeInterface(parcel, callback);
		parcel.writeString(action);
		// The boolean travels as int 1 or 0, followed by the long, so the receiver must read int
		// then long.
		parcel.writeInt(value ? 1 : 0);
		parcel.writeLong(timestamp);
		Parcel reply = transact(parcel, 7);
		RemoteObject request = RemoteObject.Stub.asInterface(reply.readStrongBinder());
		reply.recycle();
		return request;
	}

	// String 参数
	public final RemoteObject requestById(RemoteCallback callback, String id, int value) throws RemoteException {
		Parcel parcel = obtainData();
		ParcelHelper.writeInterface(parcel, callback);
		parcel.writeString(id);
		parcel.writeInt(value);
		// Code 2 here ends after the int, while RemoteServiceProxy.requestById also appends a
		// second callback under code 2.
		Parcel res = transact(parcel, 2);
		RemoteObject request = RemoteObject.Stub.asInterface(res.readStrongBinder());
		res.recycle();
		return request;
	}

	public RemoteServiceProxyFull(IBinder remote, String token) {
		super(remote, token);
	}
}
