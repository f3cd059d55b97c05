/*
 * Runs each task synchronously on the calling thread; one static instance is shared.
 */
package messaging;

import java.util.concurrent.Executor;

public final class SameThreadExecutor implements Executor {
    public static final SameThreadExecutor instance = new SameThreadExecutor();

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
