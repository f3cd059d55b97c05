package app.log;

import kotlin.jvm.functions.Function0;

import lambda.LambdaBase;

public final class LogStateFactory extends LambdaBase implements Function0 {
	public static final LogStateFactory INSTANCE = new LogStateFactory(0);

	@Override
	public final Object invoke() {
		return new app.log.LogStateImpl();
	}

	public LogStateFactory(int arity) {
		super(arity);
	}
}
