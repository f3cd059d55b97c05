/*
 * A Future that also accepts a RegisterTriggerTask together with a second object named executor.
 */
package measurement;

import java.util.concurrent.Future;

import tracking.DeviceIdProvider;

/**
 * 某个异步操作或任务在未来某个时点完成，并支持添加回调（Listener）
 */
public interface TriggerFuture<V> extends Future<V> {
	void addListener(TriggerRegistration.RegisterTriggerTask task, DeviceIdProvider executor);
}
