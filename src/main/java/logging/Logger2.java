/*
 * Logging contract implemented through AbstractNamedLogger's subclasses: level checks for warn,
 * debug, error and trace, and per-level methods taking a plain string, a format with one, two or
 * many arguments, or a throwable. info takes no arguments and trace takes only a throwable, so
 * callers cannot pass them a message.
 */
package logging;

import java.io.Serializable;

public interface Logger2 {
    void debug(String str);
    void debugFormatted(Object obj, String str);
    void debugWithArgs(String str, Object obj, Serializable serializable);
    void debugWithThrowable(String str, Throwable th);
    void error(String str);
    void errorVarArgs(String str, Object... objArr);
    void errorWithArgs(String str, Object obj, Serializable serializable);
    void errorThrowable(Throwable th);
    void info();
    void trace(Throwable th);
    void warn(String str);
    void warnFormatted(Object obj, String str);
    void warnVarArgs(String str, Object... objArr);
    void warnWithArgs(String str, Object obj, Serializable serializable);
    void warnWithThrowable(String str, Throwable th);
    void warnUnexpected(RuntimeException runtimeException);

    boolean isWarnEnabled();
    boolean isDebugEnabled();
    boolean isErrorEnabled();
    boolean isTraceEnabled();

}
