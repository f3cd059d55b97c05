/*
 * A no-argument Kotlin function whose invoke does nothing but return Unit; one shared INSTANCE
 * serves every caller that needs an empty Function0.
 */
package dialog;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyUnitFunction extends Lambda implements Function0 {
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public static final EmptyUnitFunction INSTANCE = new EmptyUnitFunction(0);

    public EmptyUnitFunction(int arity) {
        super(arity);
    }
}
