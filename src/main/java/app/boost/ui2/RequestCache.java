/*
 * A process-wide, insertion-ordered raw map held in one static field; LinkedHashMap does no
 * locking of its own.
 */
package app.boost.ui2;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class RequestCache {
    @NotNull
    public static final LinkedHashMap entries = new LinkedHashMap();
}
