/*
 * Wraps a task so that, however the task ends, every FastThreadLocal value registered on the
 * running thread is removed afterwards.
 */
package app.concurrent;

import files.FileDeleter;

public final class CleanupRunnable implements Runnable {
    public final Runnable task;

    public CleanupRunnable(Runnable runnable) {
        FileDeleter.checkNotNull(runnable, "runnable");
        this.task = runnable;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            FastThreadLocal.removeAll();
        }
    }
}
