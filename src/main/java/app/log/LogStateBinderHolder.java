/*
 * Process-wide holder for the log-state binder, plus the single death handler that resets it to
 * null.
 */
package app.log;

import android.os.IBinder;

import org.jetbrains.annotations.NotNull;

// 日志状态.
public final class LogStateBinderHolder {
	public static IBinder binder = null;

	public static final @NotNull BinderDeathHandler deathHandler = new BinderDeathHandler();
}
