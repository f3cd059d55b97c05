/*
 * A shared no-argument function that returns Unit and has no side effects, so it behaves the same
 * as NoOpAction.
 */
package app.boost.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class UnitAction extends Lambda implements Function0 {
    /**
     * Arity 0 matches the Function0 contract.
     */
    public static final UnitAction INSTANCE = new UnitAction(0);
    
    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public UnitAction(int arity) {
        super(arity);
    }
}
