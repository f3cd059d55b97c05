package app.log.core;

import androidx.annotation.NonNull;

/**
 * An event record that the event logger writes to its file and, in short form, to the console.
 */
public interface LogRecord {
    /**
     * Full record as it is uploaded.
     */
    @NonNull
    String toLog();

    /**
     * Short form for the console.
     */
    @NonNull
    String toShortLog();
}
