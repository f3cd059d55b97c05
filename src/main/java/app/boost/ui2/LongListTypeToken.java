package app.boost.ui2;

import java.util.List;

import types.TypeCapture;

/**
 * Captures the generic type List<Long>.
 */
class LongListTypeToken extends TypeCapture<List<Long>> {
    /**
     * The subclass keeps List<Long> in its generic superclass, which erasure alone would lose at
     * runtime.
     */
    public LongListTypeToken() {}
}
