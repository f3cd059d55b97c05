package app.concurrent;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

/**
 * Represents the result of a scheduled task.
 */
public interface ScheduledTaskFuture<V> extends Future<V>, ScheduledFuture<V> { }
