/*
 * Wraps a native route table reached through a long handle: it is built from a serialized route
 * list, then extended or queried. Each public operation takes the shared lock, checks the released
 * flag and the -1 sentinel, then passes the handle to a native call. After close, lookups return
 * false and additions are ignored.
 */
package com.ps.routetable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class NativeRouteTable {
    public static final int reserved = 0;
    /**
     * -1 marks that no native table is held; close resets it to this value.
     */
    public volatile long handle = -1L;
    public volatile boolean released = false;
    public final Object lock = new Object();

    static {
        // The native methods resolve against this library, which loads on class initialization,
        // before any constructor runs.
        System.loadLibrary("RouteTable");
    }

    public NativeRouteTable(@NonNull DSL.RouteInfoList routeInfoList) {
        this.handle = init(routeInfoList.toByteArray());
    }

    @Keep
    private native long init(byte[] routes);

    @Keep
    private native void insertRoutes(long ptr, byte[] route);

    @Keep
    private native boolean lookup(long ptr, String ip, String mask);

    @Keep
    private native void release(long ptr);

    public final void addRoute(DSL.RouteInfo routeInfo) {
        try {
            synchronized (this.lock) {
                if (this.released) {
                    return;
                }
                long nativeHandle = this.handle;
                // After close, the released check returns first, so this can only fire if init
                // returned -1.
                if (nativeHandle == -1) {
                    throw new IllegalAccessException("Please initialize first");
                }
                insertRoutes(nativeHandle, routeInfo.toByteArray());
            }
        } catch (IllegalAccessException e) {
            // The checked exception escapes without addRoute declaring it.
            throw sneakyThrow(e);
        }
    }

    public final boolean lookupIp(String ip) throws IllegalAccessException {
        synchronized (this.lock) {
            if (this.released) {
                return false;
            }
            long nativeHandle = this.handle;
            if (nativeHandle == -1) {
                throw new IllegalAccessException("Please initialize first");
            }
            return lookup(nativeHandle, ip, "255.255.255.255");
        }
    }

    public final boolean lookupRoute(String ip, String mask) throws IllegalAccessException {
        try {
            synchronized (this.lock) {
                if (this.released) {
                    return false;
                }
                long nativeHandle = this.handle;
                if (nativeHandle == -1) {
                    throw new IllegalAccessException("Please initialize first");
                }
                return lookup(nativeHandle, ip, mask);
            }
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    public final void close() {
        synchronized (this.lock) {
            if (this.handle != -1) {
                release(this.handle);
                // Resetting the sentinel makes a second close, such as finalize after an explicit
                // close, skip release.
                this.handle = -1L;
            }
            this.released = true;
        }
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        close();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so any Throwable passes. The method never returns normally, and
        // its return type only lets callers write throw.
        throw (T) thrown;
    }
}
