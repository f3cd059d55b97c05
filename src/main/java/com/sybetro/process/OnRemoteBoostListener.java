/*
 * Defines the callback channel through which boost results, failures, speed-test updates and
 * config requests travel over Binder to a listener in another process. Stub is the receiving side,
 * and asInterface returns the local object when the binder lives in this process, otherwise a
 * Proxy that parcels each call. Proxy falls back to a process-wide default implementation, set
 * once through Stub.setDefaultImpl, whenever the remote end reports that it did not handle a code.
 * Default is a do-nothing listener that returns null from fetchBoostConfig.
 */
package com.sybetro.process;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.sybetro.model.GameId;
import com.sybetro.process.model.BoostData;
import com.sybetro.task.BaseSpeedTestTask;

public interface OnRemoteBoostListener extends IInterface {

	void onSuccess(BoostData boostData) throws RemoteException;

	/**
	 * Declares no RemoteException, so the proxy passes Binder failures out as unchecked throws.
	 */
	void onFailure(int code, String error);

	void onSpeedTestResultChanged(GameId gameId, BaseSpeedTestTask.Result speedTestResult) throws RemoteException;

	ParcelFileDescriptor fetchBoostConfig() throws RemoteException;

	public static abstract class Stub extends android.os.Binder implements OnRemoteBoostListener {

		private static final String DESCRIPTOR = "com.sybetro.process.OnRemoteBoostListener";

		/**
		 * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
		 * in the same process find it and skip parceling.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null yields null; a binder from this process yields the local listener itself; any other
		 * binder is wrapped in a new Proxy.
		 */
		public static OnRemoteBoostListener asInterface(android.os.IBinder obj) {
			if (obj == null) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof OnRemoteBoostListener))) {
				return ((OnRemoteBoostListener) iin);
			}
			return new Proxy(obj);
		}
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

    public static class Proxy implements OnRemoteBoostListener
    {
    	private android.os.IBinder mRemote;
    	public Proxy(android.os.IBinder remote) {
    		mRemote = remote;
    	}
      public android.os.IBinder asBinder()
      {
        return mRemote;
      }

      @Override
    	  public void onSuccess(BoostData boostData) throws android.os.RemoteException{
        android.os.Parcel data = android.os.Parcel.obtain();

        android.os.Parcel reply = android.os.Parcel.obtain();

        try {
          data.writeInterfaceToken("com.sybetro.process.OnRemoteBoostListener");
          // The presence int lets the stub rebuild null as null instead of reading a BoostData
          // that was never written.
          if (boostData != null) {
            data.writeInt(1);
            boostData.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }

          // transact returns false when the remote end did not handle the code; only then, and
          // only if a default is set, the call is handed to the default implementation instead of
          // reading a reply.
          if (!mRemote.transact(Stub.TRANSACTION_onSuccess, data, reply, 0x0)
              && (Stub.getDefaultImpl() != null)) {
            Stub.getDefaultImpl().onSuccess(boostData);
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }

      public String getInterfaceDescriptor()
      {
        return "com.sybetro.process.OnRemoteBoostListener";
      }

      @Override
      public void onFailure(final int error, final String errorMessage)
      {
        // Any Throwable from transact or readException, including RemoteException, goes through
        // rethrow, so it leaves this method unchanged even though onFailure declares no checked
        // exception.
        try
        {
          final android.os.Parcel data = android.os.Parcel.obtain();
          final android.os.Parcel reply = android.os.Parcel.obtain();
          try
          {
            data.writeInterfaceToken("com.sybetro.process.OnRemoteBoostListener");
            data.writeInt(error);
            data.writeString(errorMessage);
            if (!mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0) && getDefaultImpl() != null)
            {
              getDefaultImpl().onFailure(error, errorMessage);
              return;
            }
            reply.readException();
          }
          finally
          {
            reply.recycle();
            data.recycle();
          }
        }
        catch (final Throwable ex)
        {
          throw rethrow(ex);
        }
      }

    	  @Override
    	  public void onSpeedTestResultChanged(GameId gameId, BaseSpeedTestTask.Result finalResult) throws android.os.RemoteException
    	  {
    	    android.os.Parcel _data = android.os.Parcel.obtain();
    	    android.os.Parcel _reply = android.os.Parcel.obtain();
    	    try {
    	      _data.writeInterfaceToken("com.sybetro.process.OnRemoteBoostListener");
    	      // gameId and finalResult each get their own presence int, written in the order the
    	      // stub reads them.
    	      if (gameId!=null){
    	         _data.writeInt(1);
    	         gameId.writeToParcel(_data, 0);
    	      }else{
    	            _data.writeInt(0);
    	      }
    	      if (finalResult!=null){
    	         _data.writeInt(1);
    	         finalResult.writeToParcel(_data, 0);
    	      }else{
    	            _data.writeInt(0);
    	      }
    	      boolean _status = mRemote.transact(Stub.TRANSACTION_onSpeedTestResultChanged, _data, _reply, 0);
    	      if (!_status && getDefaultImpl() != null) {
    	        getDefaultImpl().onSpeedTestResultChanged(gameId, finalResult);
    	        return;
    	      }
    	      _reply.readException();
    	    }
    	    finally {
    	      _reply.recycle();
    	      _data.recycle();
    	    }
    	  }

        @Override
    	  public ParcelFileDescriptor fetchBoostConfig() throws RemoteException {
    	    ParcelFileDescriptor _result;
    	    Parcel _data = Parcel.obtain();
    		Parcel _reply = Parcel.obtain();
    		try {
    	      _data.writeInterfaceToken("com.sybetro.process.OnRemoteBoostListener");
    	      boolean _status = mRemote.transact(Stub.TRANSACTION_fetchBoostConfig, _data, _reply, 0);
    	      if (!_status && getDefaultImpl() != null) {
    	        // When the remote end did not handle the code, the default's result is returned
    	        // directly and no reply is read.
    	        return getDefaultImpl().fetchBoostConfig();
    	      }
    	      _reply.readException();
    	      // Mirrors the stub: 1 means a descriptor follows in the reply; 0 means the listener
    	      // returned null.
    	      if ((_reply.readInt()!=0)) {
    	        _result = ParcelFileDescriptor.CREATOR.createFromParcel(_reply);
    	      } else {
    	        _result = null;
    	      }
    	    } finally {
    	      _reply.recycle();
    	      _data.recycle();
    	    }
    	    return _result;
    	  }

      // Rethrows any throwable unchanged, without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown; the
        // RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
      }

      /**
       * Static, so one default serves every Proxy instance in the process; it is set through
       * Stub.setDefaultImpl.
       */
      public static OnRemoteBoostListener sDefaultImpl;
    }
    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION: fetchBoostConfig is 0, speed test 1,
     * onSuccess 2, onFailure 3, and both processes must agree on them.
     */
    static final int TRANSACTION_onSuccess = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onSpeedTestResultChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_fetchBoostConfig = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 3);
	   @Override
	   public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
	      throws android.os.RemoteException
	    {
	      switch (code)
	      {
	      case INTERFACE_TRANSACTION:
	        {
	          reply.writeString(DESCRIPTOR);
	          return true;
	        }
	      case TRANSACTION_onSuccess:{
	          data.enforceInterface(DESCRIPTOR);
	          BoostData _arg0;
	          // A 0 presence int means the sender passed null, so onSuccess receives null.
	          if ((0!=data.readInt())) {
	            _arg0 = BoostData.CREATOR.createFromParcel(data);
	          } else {
	            _arg0 = null;
	          }
	          this.onSuccess(_arg0);
	          reply.writeNoException();
	          return true;
	        }
	      case TRANSACTION_onSpeedTestResultChanged:{
				data.enforceInterface(DESCRIPTOR);
				GameId _arg0;
				if ((0 != data.readInt())) {
				    _arg0 = GameId.CREATOR.createFromParcel(data);
				}else {
				    _arg0 = null;
				}
				BaseSpeedTestTask.Result _arg1;
				if ((0 != data.readInt())) {
				    _arg1 = BaseSpeedTestTask.Result.CREATOR.createFromParcel(data);
				}else {
				    _arg1 = null;
				}
				this.onSpeedTestResultChanged(_arg0, _arg1);
				reply.writeNoException();
				return true;
	        }
	      case TRANSACTION_fetchBoostConfig:{
            data.enforceInterface(DESCRIPTOR);
            final ParcelFileDescriptor _result = this.fetchBoostConfig();
            reply.writeNoException();
            if ((_result != null)) {
              reply.writeInt(1);
              // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, under which a
              // ParcelFileDescriptor closes its own descriptor after writing, so the returned
              // object is not usable here afterwards.
              _result.writeToParcel(reply, 1);
            } else {
              reply.writeInt(0);
            }
            return true;
	      }
          case TRANSACTION_onFailure:{
            data.enforceInterface(DESCRIPTOR);
            int _arg0 = data.readInt();
            String _arg1 = data.readString();
            this.onFailure(_arg0, _arg1);
            reply.writeNoException();
            return true;
          }
	      }
	      // Codes not listed here go to Binder's default handling.
	      return super.onTransact(code, data, reply, flags);
	    }
	    public static OnRemoteBoostListener getDefaultImpl() {
	    return Proxy.sDefaultImpl;
	    }

	    /**
	     * A second call after a default is set throws IllegalStateException; passing null leaves
	     * it unset and returns false, so a later non-null call still succeeds.
	     */
	    public static boolean setDefaultImpl(OnRemoteBoostListener impl) {
	    if (Proxy.sDefaultImpl != null) {
	      throw new IllegalStateException("setDefaultImpl() called twice");
	    }
	    if (impl != null) {
	      Proxy.sDefaultImpl = impl;
	      return true;
	    }
	    return false;
	   }
	 }

	/**
	 * Listener that ignores every event and supplies no config, usable as the fallback registered
	 * with setDefaultImpl.
	 */
	public static class Default implements OnRemoteBoostListener {
	    @Override public void onSuccess(BoostData boostData) {
	    }
	    @Override public void onFailure(int code, String errorMessage) {
	    }
	    @Override public void onSpeedTestResultChanged(GameId gameId, BaseSpeedTestTask.Result result) {
	    }
	    @Override public ParcelFileDescriptor fetchBoostConfig() {
	        return null;
	    }
	    @Override
	    public IBinder asBinder() {
	      // Returns null because this listener is not backed by any binder.
	      return null;
	    }
	}
}
