/*
 * Logger2 backed by a java.util.logging Logger, mapping trace to FINEST, debug to FINE, warn to
 * WARNING and error to SEVERE, with info at INFO. Each method checks isLoggable for its level,
 * formats through ViewBindings when given a pattern, and hands message and throwable to logRecord,
 * which builds the LogRecord, sets its source from the call stack and logs it. A deserialized
 * instance is swapped for a fresh lookup by name, so the transient logger field is not relied on
 * after reading.
 */
package logging;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class JulLogger extends AbstractNamedLogger {
    private static final long serialVersionUID = -1767272577989225979L;
    /**
     * Name of AbstractNamedLogger, set in the static block; logRecord skips frames of that class
     * as well as frames of this one.
     */
    public static final String FQCN;
    public final transient Logger logger;

    public JulLogger(Logger logger) {
        super(logger.getName());
        this.logger = logger;
    }

    @Override
    public final boolean isTraceEnabled() {
        // Trace uses FINEST, so it is on only when the logger accepts FINEST or ALL.
        return this.logger.isLoggable(Level.FINEST);
    }

    @Override
    public final void trace(Throwable th) {
        Level finest = Level.FINEST;
        if (this.logger.isLoggable(finest)) {
            logRecord(finest, "Could not determine if Unsafe is available", th);
        }
    }

    @Override
    public final boolean isDebugEnabled() {
        // Debug uses FINE, not FINER, so a logger set to FINE shows debug output but not trace.
        return logger.isLoggable(Level.FINE);
    }

    @Override
    public final void debugWithThrowable(String str, Throwable th) {
        Level fine = Level.FINE;
        if (this.logger.isLoggable(fine)) {
            logRecord(fine, str, th);
        }
    }

    @Override
    public final void errorThrowable(Throwable th) {
        Level severe = Level.SEVERE;
        if (this.logger.isLoggable(severe)) {
            logRecord(severe, "Could not access System property: io.netty.customResourceLeakDetector", th);
        }
    }

    @Override
    public final void info() {
        Level info = Level.INFO;
        if (this.logger.isLoggable(info)) {
            logRecord(info, "Your platform does not provide complete low-level API for accessing direct buffers reliably. Unless explicitly requested, heap buffer will always be preferred to avoid potential system instability.", null);
        }
    }

    @Override
    public final boolean isWarnEnabled() {
        return this.logger.isLoggable(Level.WARNING);
    }

    @Override
    public final void warnWithThrowable(String str, Throwable th) {
        Level warning = Level.WARNING;
        if (this.logger.isLoggable(warning)) {
            logRecord(warning, str, th);
        }
    }

    @Override
    public final boolean isErrorEnabled() {
        return this.logger.isLoggable(Level.SEVERE);
    }

    @Override
    public final void error(String str) {
        Level severe = Level.SEVERE;
        if (this.logger.isLoggable(severe)) {
            formatting.FormattingTuple tuple = views.ViewBindings.format(str, "Class {} does not inherit from ResourceLeakDetector.");
            logRecord(severe, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    /**
     * Every logging method of this class ends here after its own isLoggable check; th may be null,
     * which leaves the record without a thrown value.
     */
    public final void logRecord(Level level, String str, Throwable th) {
        LogRecord logRecord = new LogRecord(level, str);
        logRecord.setLoggerName(name);
        logRecord.setThrown(th);
        // Report the first caller frame that lies after the logger's own frames as the source.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        // First pass finds the first frame whose class is "V6.d", this class or FQCN; if there is none, i ends
        // at -1.
        int i = 0;
        while (true) {
            if (i < stackTrace.length) {
                String className = stackTrace[i].getClassName();
                if (className.equals("V6.d") || className.equals(JulLogger.class.getName()) || className.equals(FQCN)) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        // Second pass moves past the run of frames of the three listed classes starting at i and
        // stops at the first frame of any other class; running off the end gives -1, and if the
        // first pass found nothing it starts over at index 0. Example: frames [logRecord, warn,
        // Caller.run] give i = 0 after the first pass, skip warn at 1 and stop at 2, so Caller.run
        // is reported.
        while (true) {
            i++;
            if (i >= stackTrace.length) {
                i = -1;
                break;
            }
            String className2 = stackTrace[i].getClassName();
            if (!className2.equals("V6.d") && !className2.equals(JulLogger.class.getName()) && !className2.equals(FQCN)) {
                break;
            }
        }
        // With no outside frame, for instance when the JVM returns an empty stack trace, i stays
        // -1 and the record gets no explicit source.
        if (i != -1) {
            StackTraceElement stackTraceElement = stackTrace[i];
            // Setting the source here stops java.util.logging from working out the caller on its
            // own, which would name a frame of this class.
            logRecord.setSourceClassName(stackTraceElement.getClassName());
            logRecord.setSourceMethodName(stackTraceElement.getMethodName());
        }
        // The record goes straight to Logger.log(LogRecord); the level test was already made by
        // the calling method.
        this.logger.log(logRecord);
    }

    static {
        String name = AbstractNamedLogger.class.getName();
        FQCN = name;
    }

    @Override
    public final void warn(String str) {
        Level warning = Level.WARNING;
        if (logger.isLoggable(warning)) {
            logRecord(warning, str, (Throwable) null);
        }
    }

    @Override
    public final void warnFormatted(Object obj, String str) {
        Level warning = Level.WARNING;
        if (logger.isLoggable(warning)) {
            formatting.FormattingTuple tuple = views.ViewBindings.format(obj, str);
            // ViewBindings.format takes the argument first and the pattern second here; the
            // tuple's message and throwable fill the record.
            logRecord(warning, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void warnVarArgs(String str, Object... objArr) {
        Level warning = Level.WARNING;
        if (logger.isLoggable(warning)) {
            // arrayFormat takes the pattern and the whole argument array; its tuple supplies
            // message and throwable as above.
            formatting.FormattingTuple tuple = views.ViewBindings.arrayFormat(str, objArr);
            logRecord(warning, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void warnWithArgs(
            String str,
            Object obj,
            Serializable serializable) {
        Level warning = Level.WARNING;
        if (logger.isLoggable(warning)) {
            // Passes the pattern with both arguments to formatPair, the second being Serializable.
            formatting.FormattingTuple tuple = views.ViewBindings.formatPair(str, obj, serializable);
            logRecord(warning, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void debug(String str) {
        Level fine = Level.FINE;
        if (logger.isLoggable(fine)) {
            logRecord(fine, str, (Throwable) null);
        }
    }

    @Override
    public final void debugFormatted(Object obj, String str) {
        Level fine = Level.FINE;
        if (logger.isLoggable(fine)) {
            formatting.FormattingTuple tuple = views.ViewBindings.format(obj, str);
            logRecord(fine, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void debugWithArgs(
            String str,
            Object obj,
            Serializable serializable) {
        Level fine = Level.FINE;
        if (logger.isLoggable(fine)) {
            formatting.FormattingTuple tuple = views.ViewBindings.formatPair(str, obj, serializable);
            logRecord(fine, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void errorVarArgs(String str, Object... objArr) {
        Level severe = Level.SEVERE;
        if (logger.isLoggable(severe)) {
            formatting.FormattingTuple tuple = views.ViewBindings.arrayFormat(str, objArr);
            logRecord(severe, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }

    @Override
    public final void errorWithArgs(
            String str,
            Object obj,
            Serializable serializable) {
        Level severe = Level.SEVERE;
        if (logger.isLoggable(severe)) {
            formatting.FormattingTuple tuple = views.ViewBindings.formatPair(str, obj, serializable);
            logRecord(severe, (String) tuple.message, (Throwable) tuple.throwable);
        }
    }
}
