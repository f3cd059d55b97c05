/*
 * A no-argument function with arity 0 that returns false on every call, held in one shared
 * INSTANCE.
 */
package app.install;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FalseSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    public static final FalseSupplier INSTANCE = new FalseSupplier(0);
    @Override public final Boolean invoke() { return false; }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
