/*
 * In-process side of the log-state service: setEnabledLog and setDebugState write straight into
 * the global EventLogger and Logger2 flags, and a synchronized lazy value builds one instance on
 * first access.
 */
package app.log;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

/// 日志状态接口的本地实现
public final class LogStateImpl extends LogStateService.LogStateStub {
	/// 同步方式延迟创建的实例
	public static final @NotNull Object lock;

	public LogStateImpl() {
		attachInterface(this,"com.ps.logger.ILogState");
	}

	@Override
	public final void setEnabledLog(boolean enabled) {
		EventLogger.instance.enabled = enabled;
	}

	@Override
	public final void setDebugState(boolean enabled) {
		Logger2.instance.enabled = enabled;
	}

	static {
		Object lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, LogStateFactory.INSTANCE);
		lock = lazy;
	}
}
