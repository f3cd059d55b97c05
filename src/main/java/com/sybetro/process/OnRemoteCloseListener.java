/*
 * Binder plumbing for stop notifications, with both ends of the wire in one place. Proxy writes
 * the interface token and then each argument into a Parcel and makes a blocking transact.
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the local
 * method and writes an empty exception header. The transaction codes and the argument order are
 * the contract both processes share.
 */
package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.sybetro.model.GameId;

/**
 * Binder callback interface for stopping a boost: onClosing when the stop begins, then onClosed
 * with the stopped game or onFailure. Stub receives calls and Proxy sends them to another process.
 */
public interface OnRemoteCloseListener extends IInterface {

	void onClosing() throws RemoteException;

	void onClosed(GameId id) throws RemoteException;

	void onFailure(int code, String error) throws RemoteException;

	public static abstract class Stub extends android.os.Binder implements OnRemoteCloseListener {

		private static final String DESCRIPTOR = "com.sybetro.process.OnRemoteCloseListener";

		/**
		 * Codes are numbered from FIRST_CALL_TRANSACTION in method order, and Proxy sends the same
		 * constants, so renumbering breaks calls between builds that disagree.
		 */
		static final int TRANSACTION_onClosing = (IBinder.FIRST_CALL_TRANSACTION);
		static final int TRANSACTION_onClosed = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			// Registering under DESCRIPTOR lets queryLocalInterface in asInterface return this
			// object directly, so same-process calls skip parcelling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder gives null, a binder of this process the local object, any other a Proxy.
		 */
		public static OnRemoteCloseListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof OnRemoteCloseListener) {
				return (OnRemoteCloseListener) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_onClosing:
					// enforceInterface throws SecurityException when the caller's token is not
					// DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					this.onClosing();
					reply.writeNoException();
					return true;
				case TRANSACTION_onClosed: {
					data.enforceInterface(DESCRIPTOR);
					// A leading int marks the nullable GameId: 0 means null, and any other value
					// means a parcelled GameId follows, as Proxy.onClosed writes it.
					GameId id = data.readInt() != 0 ? GameId.CREATOR.createFromParcel(data) : null;
					this.onClosed(id);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onFailure: {
					data.enforceInterface(DESCRIPTOR);
					// The code is read before the string because Proxy.onFailure writes them in
					// that order.
					int errorCode = data.readInt();
					String error = data.readString();
					this.onFailure(errorCode, error);
					reply.writeNoException();
					return true;
				}
				default:
					return super.onTransact(code, data, reply, flags);
			}
		}

		public static class Proxy implements OnRemoteCloseListener {
			private final IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			/**
			 * Takes ownership of data and recycles it with the reply, so callers must not use data
			 * afterwards. Flags 0 make the call wait for the reply, and readException rethrows any
			 * exception the remote side recorded.
			 */
			private void call(int code, Parcel data) throws RemoteException {
				Parcel reply = Parcel.obtain();
				try {
					mRemote.transact(code, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void onClosing() throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				call(TRANSACTION_onClosing, data);
			}

			@Override
			public void onClosed(GameId id) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				if (id != null) {
					data.writeInt(1);
					id.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				call(TRANSACTION_onClosed, data);
			}

			@Override
			public void onFailure(int code, String error) throws RemoteException {
				Parcel data = Parcel.obtain();
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(code);
				data.writeString(error);
				call(TRANSACTION_onFailure, data);
			}
		}
	}
}
