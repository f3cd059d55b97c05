/*
 * Per-thread variables stored by slot index in an IndexedVariableMap rather than by hash lookup.
 * Each instance takes a unique slot from a shared counter. get reads that slot on the current
 * thread's map; while the slot still holds UNSET, initialize stores initialValue there and
 * registers the variable in an identity set kept in the map's removalSetIndex slot. removeAll
 * walks that set, clears each slot through removeNoCheck (which calls onRemoval), and then
 * detaches the map from the thread.
 */
package app.concurrent;

import internal.IndexedVariableMap;
import internal.PlatformUtil;

import logging.Logger2;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FastThreadLocal<V> {
    public final int index;

    public FastThreadLocal() {
        AtomicInteger nextIndex = IndexedVariableMap.nextIndex;
        // The negative test catches a counter that has wrapped past Integer.MAX_VALUE.
        int newIndex = nextIndex.getAndIncrement();
        // Pin the counter at its limit so later calls keep failing instead of wrapping around.
        if (newIndex >= 2147483639 || newIndex < 0) {
            nextIndex.set(2147483639);
            throw new IllegalStateException("too many thread-local indexed variables");
        }
        index = newIndex;
    }

    /**
     * Clears every registered variable on the calling thread, then drops the map itself; a thread
     * that never got a map returns at once.
     */
    public static void removeAll() {
        IndexedVariableMap threadLocalMap;
        Thread thread = Thread.currentThread();
        // A FastThread keeps its map in a field; any other thread uses the fallback ThreadLocal.
        if (thread instanceof FastThread) {
            FastThread fastThread = (FastThread) thread;
            if (fastThread != Thread.currentThread()) {
                Logger2 logger = FastThread.logger;
                if (logger.isEnabled()) {
                    logger.log(new RuntimeException("It's not thread-safe to get 'threadLocalMap' which doesn't belong to the caller thread"));
                }
            }
            threadLocalMap = fastThread.localState;
        } else {
            threadLocalMap = IndexedVariableMap.threadLocal.get();
        }
        if (threadLocalMap == null) {
            return;
        }

        try {
            Object v = threadLocalMap.indexedVariable(IndexedVariableMap.removalSetIndex);
            if (v != null && v != IndexedVariableMap.UNSET) {
                @SuppressWarnings("unchecked")
                Set<FastThreadLocal<?>> variablesToRemove = (Set<FastThreadLocal<?>>) v;
                // Copied to an array first because removeNoCheck deletes from this same set while
                // the loop runs, which would break direct iteration.
                FastThreadLocal<?>[] variablesToRemoveArray =
                        variablesToRemove.toArray(new FastThreadLocal[0]);
                for (FastThreadLocal<?> tlv: variablesToRemoveArray) {
                    tlv.removeNoCheck(threadLocalMap);
                }
            }
        } finally {
            // Runs even if an onRemoval call throws, so the map is detached either way.
            Thread current = Thread.currentThread();
            if (current instanceof FastThread) {
                FastThread fastThread = (FastThread) current;
                if (fastThread != Thread.currentThread()) {
                    Logger2 logger = FastThread.logger;
                    if (logger.isEnabled()) {
                        logger.log(new RuntimeException("It's not thread-safe to set 'threadLocalMap' which doesn't belong to the caller thread"));
                    }
                }
                fastThread.localState = null;
            } else {
                IndexedVariableMap.threadLocal.remove();
            }
        }
    }

    public final V get() {
        IndexedVariableMap threadLocalMap = IndexedVariableMap.get();
        Object v = threadLocalMap.indexedVariable(index);
        // Only UNSET triggers initialization, so a stored null counts as a value: if initialValue
        // returns null, later gets return null without calling it again.
        if (v != IndexedVariableMap.UNSET) {
            @SuppressWarnings("unchecked")
            V ret = (V) v;
            return ret;
        }

        return initialize(threadLocalMap);
    }

    public V initialValue() {
        return null;
    }

    public void onRemoval(@SuppressWarnings("UnusedParameters")
                           V value) { }

    @SuppressWarnings("unchecked")
    private V initialize(IndexedVariableMap threadLocalMap) {
        V v = null;
        try {
            // Any exception here, including the UNSET check below, is handed to
            // PlatformUtil.throwException.
            v = initialValue();
            if (v == IndexedVariableMap.UNSET) {
                throw new IllegalArgumentException("InternalThreadLocalMap.UNSET can not be initial value.");
            }
        } catch (Exception e) {
            PlatformUtil.throwException(e);
        }

        threadLocalMap.setIndexedVariable(index, v);

        registerCleaner(threadLocalMap);

        return v;
    }

    @SuppressWarnings("unchecked")
    private void removeNoCheck(IndexedVariableMap threadLocalMap) {
        Object[] variables = threadLocalMap.indexedVariables;
        Object unset = IndexedVariableMap.UNSET;
        Object v;
        // A slot beyond the array's length was never written, so it counts as unset.
        if (index < variables.length) {
            v = variables[index];
            variables[index] = unset;
        } else {
            v = unset;
        }

        // onRemoval runs only for a slot that actually held a value, so removing the same variable
        // twice does nothing the second time.
        if (v == unset) {
            return;
        }

        Object registryValue = threadLocalMap.indexedVariable(IndexedVariableMap.removalSetIndex);
        if (registryValue != unset && registryValue != null) {
            Set<FastThreadLocal<?>> registry = (Set<FastThreadLocal<?>>) registryValue;
            registry.remove(this);
        }

        try {
            onRemoval((V) v);
        } catch (Exception e) {
            PlatformUtil.throwException(e);
        }
    }

    private void registerCleaner(IndexedVariableMap threadLocalMap) {
        Object v = threadLocalMap.indexedVariable(IndexedVariableMap.removalSetIndex);
        Set<FastThreadLocal<?>> variablesToRemove;
        if (v == IndexedVariableMap.UNSET || v == null) {
            // An identity-based set, so membership follows instance identity rather than any
            // equals override in a subclass.
            variablesToRemove = Collections.newSetFromMap(new IdentityHashMap<FastThreadLocal<?>, Boolean>());
            threadLocalMap.setIndexedVariable(IndexedVariableMap.removalSetIndex, variablesToRemove);
        } else {
            @SuppressWarnings("unchecked")
            Set<FastThreadLocal<?>> v2 = (Set<FastThreadLocal<?>>) v;
            variablesToRemove = v2;
        }

        variablesToRemove.add(this);
    }

}
