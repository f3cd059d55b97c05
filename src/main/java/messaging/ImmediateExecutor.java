/*
 * Runs each task synchronously on the calling thread; one static instance is shared.
 */
package messaging;

import java.util.concurrent.Executor;

public final class ImmediateExecutor implements Executor {
    public static final ImmediateExecutor instance = new ImmediateExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
