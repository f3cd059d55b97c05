/*
 * Zero-argument function whose each call returns a new LogStateImpl; its single INSTANCE serves as
 * LogStateImpl's lazy initializer.
 */
package app.log;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LogStateFactory extends Lambda implements Function0 {
	public static final LogStateFactory INSTANCE = new LogStateFactory(0);

	@Override
	public final Object invoke() {
		return new app.log.LogStateImpl();
	}

	public LogStateFactory(int arity) {
		super(arity);
	}
}
