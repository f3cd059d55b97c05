/*
 * Factory that wraps java.util.logging's logger for each requested name in a new JulLogger on
 * every call.
 */
package logging;

import java.util.logging.Logger;

public final class JulLoggerFactory extends LoggerFactory {
    public static final JulLoggerFactory INSTANCE = new JulLoggerFactory();

    @Override
    public final Logger2 createLogger(String str) {
        return new JulLogger(Logger.getLogger(str));
    }
}
