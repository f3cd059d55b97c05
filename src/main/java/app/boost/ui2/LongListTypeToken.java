package app.boost.ui2;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type List<Long>.
 */
class LongListTypeToken extends TypeToken<List<Long>> {
    /**
     * The subclass keeps List<Long> in its generic superclass, which erasure alone would lose at
     * runtime.
     */
    public LongListTypeToken() {}
}
