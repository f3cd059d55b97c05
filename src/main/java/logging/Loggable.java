package logging;

/**
 * A record the event log writes: the full line for the log file and a short one for logcat.
 */
public interface Loggable {
    String toLog();

    String toShortLog();
}
