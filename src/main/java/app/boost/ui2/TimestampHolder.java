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
}
