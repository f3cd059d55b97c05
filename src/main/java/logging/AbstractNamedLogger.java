/*
 * Named base logger: the name goes through FileDeleter.requireNonNull and is then fixed, toString
 * prints the short type name then the name in parentheses, and warnUnexpected goes to the
 * subclass's warnWithThrowable.
 */
package logging;

import strings.StringBuilderHelper;

import types.TypeNames;

import java.io.Serializable;

public abstract class AbstractNamedLogger implements Logger2, Serializable {
    private static final long serialVersionUID = -6382972526573193470L;
    public final String name;

    public AbstractNamedLogger(String name) {
        files.FileDeleter.requireNonNull(name, "name");
        this.name = name;
    }

    /**
     * Java serialization calls this after reading, replacing a deserialized logger with the one
     * LoggerFactory.getLogger returns for the saved name, which is why subclasses can keep their
     * delegates transient.
     */
    public Object readResolve() {
        return LoggerFactory.getLogger(name);
    }

    @Override
    public final void warnUnexpected(RuntimeException runtimeException) {
        warnWithThrowable("Unexpected exception:", runtimeException);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(TypeNames.shortName(this));
        sb.append('(');
        return StringBuilderHelper.appendAndBuild(sb, name, ')');
    }
}
