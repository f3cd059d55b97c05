/*
 * A shared no-argument function that returns, boxed as an Object, whether AppSessionStore reports
 * the agreement as already displayed.
 */
package app.install;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.boost.ui2.AppSessionStore;

public final class ResultSupplier extends Lambda<Object> implements Function0<Object> {
    public static final ResultSupplier INSTANCE = new ResultSupplier(0);

    @Override 
    public final Object invoke() { return AppSessionStore.hasDisplayedAgreement(); }

    public ResultSupplier(int arity) {
        super(arity);
    }
}
