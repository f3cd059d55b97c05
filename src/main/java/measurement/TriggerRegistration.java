/*
 * Runs the follow-up of a trigger registration once its future completes. RegisterTriggerTask
 * first takes a failure the future can report without blocking, otherwise waits through
 * waitForDone, and any failure goes to callback.c. On success it updates the SplashFragment held
 * in callback.b, storing a trigger entry when the trigger flag is on, then clears registering and
 * calls processNext.
 */
package measurement;

import concurrent.FuturesBase;

import android.util.SparseArray;

import app.utils.FormatUtils;
import com.google.android.gms.internal.measurement.I_2;
import com.google.android.gms.measurement.internal.zzmu;

import futures.FailureAccess;

import java.util.concurrent.ExecutionException;

import objects.ToStringHelper;

import tracking.GeneralDialogBinding;
import tracking.SplashFragment;

/**
 * Static utility methods pertaining to instances of {@link TriggerFuture}.
 */
public final class TriggerRegistration extends FuturesBase {
	/**
	 * 注册 Trigger 时添加的回调
	 */
	public static final class RegisterTriggerTask<V> implements Runnable {
		public final TriggerFuture future;
		public final I_2 callback;

		public RegisterTriggerTask(TriggerFuture future_, I_2 callback_) {
			this.future = future_;
			this.callback = callback_;
		}

		@Override
		public final void run() {
			TriggerFuture future_ = future;
			// Fast path: a failure readable without blocking is handed over directly and the wait
			// is skipped.
			if (future_ instanceof FailureAccess) {
				FailureAccess failureAccess = (FailureAccess) future_;
				Throwable throwable = failureAccess.tryGetFailure();
				if (throwable != null) {
					callback.c(throwable);
					return;
				}
			}

			try {
				// A future not yet done makes waitForDone throw IllegalStateException, which the
				// RuntimeException clause passes to callback.c.
				waitForDone(future);
			} catch (ExecutionException e) {
				callback.c(e.getCause());
				return;
			} catch (RuntimeException | Error e) {
				callback.c(e);
				return;
			}
			I_2 clickListener = callback;
			SplashFragment splashFragment = (SplashFragment) clickListener.b;
			splashFragment.checkState();
			if (splashFragment.service.config.isEnabled(null, GeneralDialogBinding.TRIGGER_URI_FLAG)) {
				String uri = ((zzmu) clickListener.a).d;
				// Read, put entry o.e under key o.i, then write the whole array back through
				// setTriggerUris.
				SparseArray<Long> triggerUris = splashFragment.getStore().getTriggerUris();
				zzmu o = (zzmu) clickListener.a;
				triggerUris.put(o.i, o.e);
				splashFragment.getStore().setTriggerUris(triggerUris);

				splashFragment.registering = false;
				splashFragment.state = 1;

				splashFragment.getLogger().verbose.log(uri, "Successfully registered trigger URI");

				splashFragment.processNext();
				return;
			}

			// Flag off: no store entry and state unchanged, and processNext runs before the log
			// call.
			final String uri = ((zzmu) clickListener.a).d;
			splashFragment.registering = false;

			splashFragment.processNext();
			splashFragment.getLogger().verbose.log(uri, "registerTriggerAsync ran. uri");
		}

		@Override
		public final String toString() {
			ToStringHelper b = new ToStringHelper(RegisterTriggerTask.class.getSimpleName());
			Object obj = callback;

			ToStringHelper.ValueHolder anObject = new ToStringHelper.ValueHolder();
			b.tail.next = anObject;
			b.tail = anObject;
			anObject.value = obj;
			return b.toString();
		}
	}

	public static void waitForDone(TriggerFuture future) throws ExecutionException {
		if (future.isDone()) {
			boolean interrupted = false;
			// An interrupt during get is remembered and get retried; the interrupt flag is set
			// again on exit, whether get returns or throws. Example: one interrupt then a result
			// means two passes and one re-interrupt.
			while (true) {
				try {
					future.get();
					break;
				} catch (InterruptedException e) {
					interrupted = true;
				} catch (Throwable th) {
					if (interrupted) {
						Thread currentThread = Thread.currentThread();
						currentThread.interrupt();
					}
					// Only ExecutionException or unchecked throwables can reach here, so
					// rethrowing th fits the throws clause.
					throw th;
				}
			}
			if (interrupted) {
				Thread currentThread3 = Thread.currentThread();
				currentThread3.interrupt();
			}
			return;
		}

		throw new IllegalStateException(FormatUtils.lenientFormat("Future was expected to be done: %s", future));
	}
}
