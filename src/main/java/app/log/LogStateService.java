/*
 * Binder interface for toggling two global logging flags across processes. LogStateStub is the
 * receiving side: it answers the descriptor query and maps transaction 1 to Logger2's flag and 2
 * to EventLogger's flag. LogStateProxy is the calling side, writing the descriptor token and the
 * flag as 1 or 0 and checking the reply for a remote exception.
 */
package app.log;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/// 日志状态服务
public interface LogStateService extends IInterface {
	/// 设置状态（事务 1）
	void setDebugState(boolean stateHolder_) throws RemoteException;

	/// 设置日志启用状态（事务 2）
	void setEnabledLog(boolean stateHolder_);

	public static abstract class LogStateStub extends Binder implements LogStateService {
		public static final int version = 0;

		/**
		 * Null binder gives null; a same-process object implementing this interface is returned as
		 * is, anything else is wrapped in a new LogStateProxy.
		 */
		public static LogStateService asInterface(IBinder iBinder) {
			if (iBinder == null) {
				return null;
			}

			IInterface anInterface = iBinder.queryLocalInterface("com.ps.logger.ILogState");
			if (anInterface == null || !(anInterface instanceof LogStateService)) {
				LogStateProxy aSomeClass = new LogStateProxy();
				aSomeClass.remote = iBinder;
				return aSomeClass;
			}
			return (LogStateService) anInterface;
		}

		@Override
		public final IBinder asBinder() {
			return this;
		}

		@Override
		public final boolean onTransact(int binderPosition, Parcel parcel, Parcel reply, int i) throws RemoteException {
			String VERSION_TOKEN = "com.ps.logger.ILogState";

			// Binder's interface-descriptor query code; the reply carries the descriptor string.
			final int _INTERFACE_TRANSACTION = 1598968902;
			switch (binderPosition) {
				case _INTERFACE_TRANSACTION:
					reply.writeString(VERSION_TOKEN);
					return true;
				case 1:
					// Rejects parcels whose token isn't this descriptor before any state is
					// touched; any non-zero int then counts as true.
					parcel.enforceInterface(VERSION_TOKEN);
					Logger2.instance.enabled = parcel.readInt() != 0;
					reply.writeNoException();
					return true;
				case 2:
					parcel.enforceInterface(VERSION_TOKEN);
					EventLogger.instance.enabled = parcel.readInt() != 0;
					reply.writeNoException();
					return true;
				default:
					return super.onTransact(binderPosition, parcel, reply, i);
			}
		}

		public static final class LogStateProxy implements LogStateService {
			public IBinder remote;

			@Override
			public final IBinder asBinder() {
				return remote;
			}

			@Override
			public final void setDebugState(boolean stateHolder_) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try {
					data.writeInterfaceToken("com.ps.logger.ILogState");
					data.writeInt(stateHolder_ ? 1 : 0);
					boolean mStatus = remote.transact(1, data, reply, 0);
					if (!mStatus) {
						boolean b1 = LogStateStub.version > 0;
					}
					// Rethrows an exception the remote side wrote into the reply; both parcels are
					// recycled even when it does.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void setEnabledLog(boolean stateHolder_) {
				// Not declaring RemoteException, this method passes any failure out unchecked
				// through rethrow.
				try {
					Parcel data = Parcel.obtain();
					Parcel reply = Parcel.obtain();

					try {
						data.writeInterfaceToken("com.ps.logger.ILogState");
						data.writeInt(stateHolder_ ? 1 : 0);
						boolean mStatus = remote.transact(2, data, reply, 0);
						if (!mStatus) {
							boolean b2 = LogStateStub.version > 0;
						}
						reply.readException();
					} finally {
						reply.recycle();
						data.recycle();
					}
				} catch (Throwable th) {
					throw rethrow(th);
				}
			}

			// Rethrows any throwable without declaring it.
			private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
				// The cast is erased, so the original throwable propagates; callers write throw
				// rethrow(th) only to satisfy the compiler.
				throw (T) th;
			}
		}
	}
}
