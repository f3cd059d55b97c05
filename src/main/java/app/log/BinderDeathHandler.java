/*
 * Drops the shared log-state binder once its remote process dies.
 */
package app.log;

import android.os.IBinder;

/// Binder 断开时清除保存的日志状态 Binder
public final class BinderDeathHandler implements IBinder.DeathRecipient {
	@Override
	public final void binderDied() {
		LogStateBinderHolder.binder = null;
	}
}
