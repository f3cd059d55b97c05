package app.concurrent;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A scheduled executor service that can also be iterated.
 */
public interface TaskExecutor extends ScheduledExecutorService, Iterable {
    /**
     * Raw type, so the result type is unchecked.
     */
    ScheduledTaskFuture getFuture();
}
