/*
 * A Thread subclass that carries its own IndexedVariableMap in a field. FastThreadLocal reads that
 * field directly instead of using the fallback ThreadLocal, and removeAll sets it back to null.
 */
package app.concurrent;

import internal.IndexedVariableMap;

import logging.Logger2;
import logging.LoggerFactory;

public final class FastThread extends Thread {
    public static final Logger2 logger = LoggerFactory.getLogger(FastThread.class.getName());
    public IndexedVariableMap localState;

    public FastThread() { }

    public FastThread(ThreadGroup group, Runnable r, String name) {
        super(group, r, name);
    }

}
