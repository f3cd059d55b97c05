package app.install;

import kotlin.jvm.functions.Function0;

import lambda.LambdaBase;

public final class FalseSupplier extends LambdaBase implements Function0<Boolean> {
    public static final FalseSupplier INSTANCE = new FalseSupplier(0);
    /**
     * Always yields false; share it through INSTANCE.
     */
    @Override public final Boolean invoke() { return false; }

    public FalseSupplier(int arity) {
        super(arity);
    }
}
