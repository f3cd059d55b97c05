/*
 * Creates daemon FastThreads at minimum priority, named from a pool prefix plus a per-factory
 * counter. Each task is wrapped in a CleanupRunnable so thread-local state is cleared when the
 * task finishes.
 */
package app.concurrent;

import files.FileDeleter;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("NullableProblems")
public final class NamedThreadFactory implements ThreadFactory {
    
    public static final AtomicInteger poolCounter = new AtomicInteger();
    public final boolean daemon;
    public final int priority;
    public final AtomicInteger threadCounter = new AtomicInteger();
    public final String namePrefix;

    public NamedThreadFactory(String poolName) {
        FileDeleter.checkNotNull(poolName, "poolName");
        // poolCounter is shared by every factory, so two factories given the same name still get
        // distinct prefixes: the first "io" factory yields io-1-1, io-1-2, and the second yields
        // io-2-1.
        this.namePrefix = poolName + "-" + poolCounter.incrementAndGet() + "-";
        this.daemon = true;
        priority = Thread.MIN_PRIORITY;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // A task that is already wrapped is not wrapped a second time.
        Runnable r = (runnable instanceof CleanupRunnable) ? runnable : new CleanupRunnable(runnable);
        int count = threadCounter.incrementAndGet();
        String name = namePrefix + count;
        Thread thread = new FastThread(/* group = */ null, r, /* name = */ name);
        // If setDaemon or setPriority throws, the thread is still returned.
        try {
            if (thread.isDaemon() != daemon) {
                thread.setDaemon(daemon);
            }
            if (thread.getPriority() != priority) {
                thread.setPriority(priority);
            }
        } catch (Exception ignored) {
            // Leave the thread's settings unchanged.
        }
        return thread;
    }
}
