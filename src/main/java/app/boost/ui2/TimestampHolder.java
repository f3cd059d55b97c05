package app.boost.ui2;

/**
 * Holds a timestamp together with a volatile counter.
 */
public final class TimestampHolder {
    /**
     * volatile makes writes visible across threads, but it does not make count++ atomic.
     */
    public volatile int count;
    public final long timestamp;

    public TimestampHolder(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Starts logging the process's memory and CPU use every timestamp milliseconds, unless that
     * loop is already running.
     */
    public void start() {
        if (count == 0) {
            new PerformanceProfilerJob(this).start();
        }
    }

    /**
     * Ends the logging loop at its next check.
     */
    public void stop() {
        count = 0;
    }
}
