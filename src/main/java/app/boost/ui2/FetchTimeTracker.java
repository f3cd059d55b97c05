/*
 * Single shared holder of four TimeRecords: startup, polling, auth fetch and config fetch.
 * captureElapsedSinceStart measures against startTime on the elapsedRealtime clock, so startTime
 * must come from that clock. Only the auth and config records carry Gson annotations, and within
 * each record only interval does.
 */
package app.boost.ui2;

import android.os.SystemClock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FetchTimeTracker {
    public static final FetchTimeTracker instance;
    public static boolean initialized;

    static {
        FetchTimeTracker it = new FetchTimeTracker();
        it.enabled = true;
        it.startupTime = new TimeRecord();
        it.pollTime = new TimeRecord();
        it.fetchAuthTime = new TimeRecord();
        it.fetchConfigTime = new TimeRecord();
        instance = it;
        FetchTimeTracker.initialized = false;
    }

    public boolean enabled;

    public TimeRecord startupTime;

    public TimeRecord pollTime;

    @SerializedName("fetch_auth_time")
    @Expose
    public TimeRecord fetchAuthTime;

    @SerializedName("fetch_config_time")
    @Expose
    public TimeRecord fetchConfigTime;

    public static final class TimeRecord {
        public long startTime = 0;
        @SerializedName("interval")
        @Expose
        private long interval = 0;

        /**
         * Static accessors for the private interval that take the record as an argument.
         */
        public static long getInterval(TimeRecord record) {
            return record.interval;
        }

        public static void setInterval(TimeRecord record, long interval) {
            record.interval = interval;
        }

        public final long captureElapsedSinceStart() {
            FetchTimeTracker tracker = FetchTimeTracker.instance;
            // elapsedRealtime counts from boot, including deep sleep, and does not jump when the
            // wall clock changes. If startTime is left at 0, the stored interval is the whole time
            // since boot.
            long diff = SystemClock.elapsedRealtime() - startTime;
            return this.interval = diff;
        }
    }
}
