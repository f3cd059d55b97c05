/*
 * A shared no-argument function that does nothing and returns Unit, for use wherever a Function0
 * callback is required.
 */
package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    /**
     * Arity 0 matches the Function0 contract.
     */
    public static final NoOpAction INSTANCE = new NoOpAction(0);
    
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public NoOpAction(int arity) {
        super(arity);
    }
}
