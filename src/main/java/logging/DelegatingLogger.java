/*
 * Logger2 that forwards to a FlowLogger: the enabled checks return the delegate's answers, and
 * each logging method checks its level first and calls delegate.log() only when that level is on.
 * The name is read from the delegate at construction.
 */
package logging;

import app.flow.LogFormatter;

import app.flowlog.FlowLogger;

import java.io.Serializable;

public final class DelegatingLogger extends AbstractNamedLogger {
    private static final long serialVersionUID = -8292030083201538180L;
    public final transient FlowLogger delegate;

    public DelegatingLogger(FlowLogger delegate) {
        // delegate.getName() runs before the superclass constructor, so a null delegate fails here
        // with NullPointerException.
        super(delegate.getName());
        this.delegate = delegate;
    }

    @Override
    public final boolean isWarnEnabled() {
        return delegate.isWarnEnabled();
    }

    @Override
    public final boolean isDebugEnabled() {
        return delegate.isDebugEnabled();
    }

    @Override
    public final boolean isTraceEnabled() {
        return delegate.isTraceEnabled();
    }

    @Override
    public final boolean isErrorEnabled() {
        return delegate.isErrorEnabled();
    }

    @Override
    public final void info() {
        // info asks the delegate's isInfoEnabled directly, as this class has no isInfoEnabled of
        // its own; the other methods go through the overrides above, which also ask the delegate.
        if (delegate.isInfoEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void warn(String str) {
        if (isWarnEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void error(String str) {
        if (isErrorEnabled()) {
            LogFormatter.format("Class {} does not inherit from ResourceLeakDetector.", new Object[]{str});
            delegate.log();
        }
    }

    @Override
    public final void trace(Throwable th) {
        if (isTraceEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void debug(String str) {
        if (isDebugEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void warnFormatted(Object obj, String str) {
        // The level check comes before LogFormatter.format, so a disabled level skips formatting
        // entirely.
        if (isWarnEnabled()) {
            LogFormatter.format(str, new Object[]{obj});
            delegate.log();
        }
    }

    @Override
    public final void debugFormatted(Object obj, String str) {
        if (isDebugEnabled()) {
            LogFormatter.format(str, new Object[]{obj});
            delegate.log();
        }
    }

    @Override
    public final void warnWithArgs(String str, Object obj, Serializable serializable) {
        if (isWarnEnabled()) {
            LogFormatter.format(str, new Object[]{obj, serializable});
            delegate.log();
        }
    }

    @Override
    public final void errorWithArgs(String str, Object obj, Serializable serializable) {
        if (isErrorEnabled()) {
            LogFormatter.format(str, new Object[]{obj, serializable});
            delegate.log();
        }
    }

    @Override
    public final void debugWithArgs(String str, Object obj, Serializable serializable) {
        if (isDebugEnabled()) {
            LogFormatter.format(str, new Object[]{obj, serializable});
            delegate.log();
        }
    }

    @Override
    public final void errorVarArgs(String str, Object... objArr) {
        // objArr is passed to LogFormatter.format as given; an empty or null array is not checked
        // here.
        if (isErrorEnabled()) {
            LogFormatter.format(str, objArr);
            delegate.log();
        }
    }

    @Override
    public final void warnVarArgs(String str, Object... objArr) {
        if (isWarnEnabled()) {
            LogFormatter.format(str, objArr);
            delegate.log();
        }
    }

    @Override
    public final void warnWithThrowable(String str, Throwable th) {
        if (isWarnEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void errorThrowable(Throwable th) {
        if (isErrorEnabled()) {
            delegate.log();
        }
    }

    @Override
    public final void debugWithThrowable(String str, Throwable th) {
        if (isDebugEnabled()) {
            delegate.log();
        }
    }

}
