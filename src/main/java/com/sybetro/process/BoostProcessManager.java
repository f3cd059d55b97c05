/*
 * Defines the cross-process contract for the boost service and carries its own Binder plumbing. A
 * caller holds a BoostProcessManagerProxy, whose methods pack arguments into a Parcel, send them
 * under a TRANSACTION_ code and unpack the reply. The service side extends
 * BoostProcessManagerStub, whose onTransact unpacks the same Parcel and calls the abstract
 * interface methods. Both sides must write and read each call's fields in the same order, with
 * booleans sent as 1/0 ints and each nullable file descriptor preceded by a 1/0 presence int. Two
 * codes, the connection check and the network check, are answered by the stub itself from other
 * classes' state and have no interface method or proxy method.
 */
package com.sybetro.process;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.sybetro.utils.MultiTunnelManager;

import java.util.List;

/**
 * 加速服务进程管理器
 */
public interface BoostProcessManager extends IInterface {
	/**
	 * 设置是否启用加速
	 * 
	 * @param enabled true: 启用，false：不启用
	 */
	void setBoostEnabled(boolean enabled) throws RemoteException;
	/**
	 * 读取是否正在加速
	 * 
	 * @return true 是 false 否
	 */
	boolean isBoosting() throws RemoteException;

	/**
	 * 更新配置
	 */
	boolean applyConfig(ParcelFileDescriptor setConfigFile) throws RemoteException;

	/**
	 * 
	 * 把某个隧道连接起来
	 */
	int attachTunnel(int tunnelId, ParcelFileDescriptor tunnelFd) throws RemoteException;

	/**
	 * Set the auto mode.
	 * 
	 * @param autoMode
	 *            If auto mode is enabled
	 */
	void setAutoMode(boolean autoMode) throws RemoteException;


	/**
	 * 获取指定应用的进程信息
	 */
	String getProcessInfo(String pkg) throws RemoteException;

	/**
	 * Reports the current auto mode; over Binder the answer travels as an int, and any non-zero
	 * value reads as true.
	 */
	boolean isAutoMode() throws RemoteException;
	/**
	 * 添加白名单
	 */
	void addWhiteList(String name, List<String> pkgList) throws RemoteException;

	/**
	 * 停止指定应用
	 */
	void stopApp(String pkg) throws RemoteException;

    /**
     * 把指定应用加入加速
     * @param pkg 包名
     */
    void addToBoost(String pkg) throws RemoteException;

    /**
     * 查询到目的地址的路由
     */
    int queryRoute(String tcpControlFd ,String destAddr) throws RemoteException;

	/**
	 * Service-side base: subclasses supply the interface methods, and this class routes incoming
	 * transactions to them. asBinder returns the stub itself, so the object can be handed out
	 * directly as the IBinder.
	 */
	public static abstract class BoostProcessManagerStub extends Binder implements BoostProcessManager {
		/**
		 * Zero flags make transact an ordinary two-way call that blocks until the service has
		 * written the reply.
		 */
		public static final int FLAG_NONE = 0;

		@Override
		public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Each case checks the interface token the proxy wrote, reads arguments in the proxy's
			// write order, calls the implementation, then writes writeNoException followed by any
			// result. Returning true marks the code as handled, and codes not listed fall through
			// to Binder's default handling.
			switch (code) {
				case INTERFACE_TRANSACTION: {
					// Answers the descriptor query with the same token that every other case
					// enforces, so a client can check which interface this binder serves.
					reply.writeString("com.sybetro.process.IBoostProcessManager");
					return true;
				}
				case TRANSACTION_IS_BOOSTING: {
					// enforceInterface throws SecurityException when the caller's token differs
					// from this string, so mismatched clients never reach the implementation.
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");


					boolean isRunning = isBoosting();

					reply.writeNoException();
					reply.writeInt(isRunning ? 1 : 0);
					return true;
				}
				case TRANSACTION_IS_CONNECTED: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					// The reply is 1 only when both remote links exist and neither reports its
					// binder as died; if either instance is null or dead, the reply is 0.
					RemoteBinderLink remoteBoostClient = RemoteBoostClient.instance;
					RemoteBinderLink remoteCloseListenerProxy = RemoteCloseListenerProxy.instance;

					boolean value = false;

					if (remoteBoostClient != null && !remoteBoostClient.isBinderDied() && remoteCloseListenerProxy != null && !remoteCloseListenerProxy.isBinderDied()) {
						value = true;
					}

					reply.writeNoException();
					reply.writeInt(value ? 1 : 0);
					return true;
				}
				case TRANSACTION_SET_BOOST_ENABLED: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					// Any non-zero int is taken as true, which matches the proxy's 1/0 encoding.
					boolean enabled = data.readInt() != 0;

					setBoostEnabled(enabled);

					reply.writeNoException();
					return true;
				}
				case TRANSACTION_APPLY_CONFIG: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					ParcelFileDescriptor setConfigFile = null;
					// A leading 0 means the caller sent no descriptor, and the implementation
					// receives null; a 1 means a ParcelFileDescriptor follows in the same Parcel.
					if ((data.readInt() != 0)) {
						setConfigFile = ParcelFileDescriptor.CREATOR.createFromParcel(data);
					}

					boolean _result =  applyConfig(setConfigFile);

					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_IS_NETWORK_AVAILABLE: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					int network = data.readInt();

					// Answered from MultiTunnelManager with the caller's int, without calling into
					// the subclass.
					boolean _result = MultiTunnelManager.isNetworkAvailable(network);

					reply.writeNoException();
					reply.writeInt(_result ? 1 : 0);
					return true;
				}
				case TRANSACTION_ATTACH_TUNNEL: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					// tunnelId is read before the presence flag because the proxy writes them in
					// that order; swapping either side would misread both values.
					int tunnelId = data.readInt();

					ParcelFileDescriptor tunnelFd = null;
					if ((data.readInt() != 0)) {
						tunnelFd = ParcelFileDescriptor.CREATOR.createFromParcel(data);
					}

					int attachTunnel = attachTunnel(tunnelId, tunnelFd);

					reply.writeNoException();
					// The int returned by attachTunnel is passed back to the caller unchanged.
					reply.writeInt(attachTunnel);

					return true;
				}
				case TRANSACTION_PROCESS_INFO: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					String _arg0 = data.readString();
					String _result = getProcessInfo(_arg0);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_STOP: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					String pkg = data.readString();

					stopApp(pkg);

					reply.writeNoException();

					return true;
				}
				// This code carries addWhiteList, whatever its constant's name suggests.
				case TRANSACTION_IMPORTANT_PROCESSES: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					String _arg0 = data.readString();
					 // The list is read after the name, mirroring writeStringList in the proxy; a
					 // list written as null arrives here as null.
					 List<String> _arg1 = data.createStringArrayList();
					 addWhiteList(_arg0, _arg1);

					 reply.writeNoException();

					return true;
				}
				case TRANSACTION_SET_AUTO_BOOST_ENABLED: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					boolean enabled = data.readInt() != 0;

					setAutoMode(enabled);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_IS_AUTO_MODE: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					boolean autoMode = isAutoMode();

					reply.writeNoException();
					reply.writeInt(autoMode ? 1 : 0);
					return true;
				}
                // addToBoost uses offset 12, while offsets 9 to 11 belong to route query and auto
                // mode; only the numbers matter on the wire, not the order of the cases.
                case TRANSACTION_APPEND_TO_BOOST: {
                    data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					String pkg = data.readString();

					addToBoost(pkg);
					reply.writeNoException();
                    return true;
                }
				case TRANSACTION_ROUTE_QUERY: {
					data.enforceInterface("com.sybetro.process.IBoostProcessManager");

					String tcpControlFd = data.readString();
					String destAddr = data.readString();

					// The two strings are read in the order the proxy writes them, tcpControlFd
					// first, and the int result is returned unchanged.
					int index = queryRoute(tcpControlFd,destAddr);
					reply.writeNoException();
					reply.writeInt(index);
					return true;
				}
				default:
					break;
			}

			// Unknown codes go to Binder's own handling instead of being silently reported as
			// handled.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and must be identical in every process
		 * that uses this interface; each offset from 0 to 12 is used exactly once, so a new call
		 * needs 13 or higher.
		 */
		public final static int TRANSACTION_IS_BOOSTING = IBinder.FIRST_CALL_TRANSACTION;
		public final static int TRANSACTION_IS_CONNECTED = IBinder.FIRST_CALL_TRANSACTION + 1;
		public final static int TRANSACTION_SET_BOOST_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 2;
		public final static int TRANSACTION_APPLY_CONFIG = IBinder.FIRST_CALL_TRANSACTION + 3;
		public final static int TRANSACTION_IS_NETWORK_AVAILABLE = IBinder.FIRST_CALL_TRANSACTION + 4;
		public final static int TRANSACTION_ATTACH_TUNNEL = IBinder.FIRST_CALL_TRANSACTION + 5;
		public final static int TRANSACTION_IMPORTANT_PROCESSES = IBinder.FIRST_CALL_TRANSACTION + 6;
		public final static int TRANSACTION_PROCESS_INFO = IBinder.FIRST_CALL_TRANSACTION + 7;
		public final static int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 8;
		public final static int TRANSACTION_APPEND_TO_BOOST = IBinder.FIRST_CALL_TRANSACTION + 12;
		public final static int TRANSACTION_SET_AUTO_BOOST_ENABLED = IBinder.FIRST_CALL_TRANSACTION + 10;
		public final static int TRANSACTION_IS_AUTO_MODE = IBinder.FIRST_CALL_TRANSACTION + 11;
		public final static int TRANSACTION_ROUTE_QUERY = IBinder.FIRST_CALL_TRANSACTION + 9;

		@Override
		public final IBinder asBinder() {
			return this;
		}

		/**
		 * Client-side implementation that forwards each call to remote. remote is a public field
		 * with no constructor, so it must be assigned before any method is called, or the first
		 * transact throws NullPointerException.
		 */
		public final static class BoostProcessManagerProxy implements BoostProcessManager {
			public IBinder remote;

			@Override
			public final void setBoostEnabled(boolean enabled) throws RemoteException {
				// Parcels come from the shared pool and are returned in finally, whether the call
				// succeeds or throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					data.writeInt(enabled ? 1 : 0);
					if (!remote.transact(TRANSACTION_SET_BOOST_ENABLED, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					// readException rethrows, on this side, an exception the service recorded in
					// place of writeNoException; it must run before any result is read.
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final boolean isBoosting() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					if (!remote.transact(TRANSACTION_IS_BOOSTING, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
					// The service wrote 1 or 0, so any non-zero int reads as true.
					return (reply.readInt() != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final boolean applyConfig(ParcelFileDescriptor setConfigFile) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					// A null descriptor is sent as a single 0 so the stub can hand null to
					// applyConfig instead of reading a descriptor that is not there.
					if (setConfigFile != null) {
						data.writeInt(1);
						// Flags 0 write the descriptor without closing it, so the caller still
						// owns setConfigFile after the call.
						setConfigFile.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (!remote.transact(TRANSACTION_APPLY_CONFIG, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
					return (reply.readInt() != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final int attachTunnel(int tunnelId, ParcelFileDescriptor tunnelFd) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");

					// The id precedes the presence flag and descriptor, the order the stub's
					// TRANSACTION_ATTACH_TUNNEL case reads them.
					data.writeInt(tunnelId);

					if (tunnelFd != null) {
						data.writeInt(1);
						tunnelFd.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					if (!remote.transact(TRANSACTION_ATTACH_TUNNEL, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();

					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}



			@Override
			public final IBinder asBinder() {
				// Returns the wrapped remote binder, not this proxy, so callers comparing binders
				// see the service's identity.
				return remote;
			}

			@Override
			public final void setAutoMode(boolean autoMode) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					data.writeInt(autoMode ? 1 : 0);
					if (!remote.transact(TRANSACTION_SET_AUTO_BOOST_ENABLED, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final String getProcessInfo(String uid) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					data.writeString(uid);
					if (!remote.transact(TRANSACTION_PROCESS_INFO, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final boolean isAutoMode() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					if (!remote.transact(TRANSACTION_IS_AUTO_MODE, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
					return (reply.readInt() != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void addWhiteList(String name, List<String> pkgList) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					data.writeString(name);
					// writeStringList records the size first, so an empty list and a null list
					// stay distinct when the stub reads them back.
					data.writeStringList(pkgList);

					if (!remote.transact(TRANSACTION_IMPORTANT_PROCESSES, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public final void stopApp(String uid) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					// The string becomes the sole argument of the service's stopApp; nothing is
					// read back beyond a possible exception.
					data.writeString(uid);

					if (!remote.transact(TRANSACTION_STOP, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;

					}
					reply.readException();

				} finally {
					reply.recycle();
					data.recycle();
				}
			}

            @Override
            public final void addToBoost(String pkg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
                    data.writeString(pkg);
					if (!remote.transact(TRANSACTION_APPEND_TO_BOOST, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

			@Override
			public final int queryRoute(String tcpControlFd, String destAddr) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.sybetro.process.IBoostProcessManager");
					// Written in the same order the stub reads them: tcpControlFd first, then
					// destAddr.
					data.writeString(tcpControlFd);
					data.writeString(destAddr);
					if (!remote.transact(TRANSACTION_ROUTE_QUERY, data, reply, FLAG_NONE)) {
						int flag = FLAG_NONE;
					}
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}


		}
	}
}
