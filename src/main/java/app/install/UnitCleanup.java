/*
 * A shared no-argument function that unregisters all NetworkMonitor registrations for the
 * application context. It returns Unit, so it can stand wherever a Kotlin () -> Unit is expected.
 */
package app.install;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.system.AppContextHolder;
import network.NetworkMonitor;

public final class UnitCleanup extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitCleanup INSTANCE = new UnitCleanup(0);

    @Override 
    public final Unit invoke() {
        NetworkMonitor.unregisterAll(AppContextHolder.getContext());
        return Unit.INSTANCE;
    }

    public UnitCleanup(int arity) {
        super(arity);
    }
}
