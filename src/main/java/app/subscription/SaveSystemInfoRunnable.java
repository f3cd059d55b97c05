/*
 * Saves a system-info log on a new thread named Save-SystemInfoLog, so the caller does not do the
 * work itself. Each run starts a fresh thread.
 */
package app.subscription;

import app.log.EventLogger;

import com.melviza.booster.model.log.SystemInfoLog;

public final class SaveSystemInfoRunnable implements Runnable {

    @Override
    public final void run() {
        new SystemInfoLogThread("Save-SystemInfoLog").start();
    }

    public static final class SystemInfoLogThread extends Thread {
        public SystemInfoLogThread(String str) {
            super(str);
        }
        @Override
        public final void run() {
            super.run();
            EventLogger.logEvent(new SystemInfoLog());
        }
    }
}
