/*
 * Binds and unbinds Android services through one shared instance, recording each ordinary
 * ServiceConnection in a concurrent map while it is bound. bindService adds the caller's class
 * name and passes the call to bindServiceWithTracking. That method refuses components whose
 * package is flagged stopped, registers the connection, binds, and drops the map entry again if
 * binding fails or throws. unbindService looks the connection up in the map, removes the entry
 * even if unbinding throws, and swallows the exceptions that an unknown or repeated unbind raises.
 * MergeGameSelector connections bypass the map when binding and when unbinding.
 */
package app.connection;

import a4.MergeGameSelector;
import a4.Preconditions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import g4.Wrappers;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    /**
     * Volatile so that a thread reading outside the lock in getInstance sees a fully constructed
     * tracker.
     */
    public static volatile ConnectionTracker instance = null;
    public static final Object lock = new Object();
    /**
     * Each tracked connection is mapped to itself, so a lookup by key returns the object that was
     * passed to bindService.
     */
    @NonNull
    public final ConcurrentHashMap connectionMap = new ConcurrentHashMap();

    @NonNull
    public static ConnectionTracker getInstance() {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the second
        // check inside the lock stops two racing threads from each creating a tracker.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }

        ConnectionTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    @ResultIgnorabilityUnspecified
    public final boolean bindService(@NonNull Context context, @NonNull Intent intent, @NonNull ServiceConnection conn, int bindFlags) {
        // The caller name is used only in the duplicate-binding warning text.
        String callerName = context.getClass().getName();
        return this.bindServiceWithTracking(context, callerName, intent, conn, bindFlags, (Executor) null);
    }

    public final void unbindService(@NonNull Context context, @NonNull ServiceConnection conn) {
        boolean internalConnection = conn instanceof MergeGameSelector;
        if (!internalConnection) {
            ConcurrentHashMap connections = connectionMap;
            // Only connections registered by bindServiceWithTracking take this path; any other
            // connection falls through to the direct unbind below.
            if (connections.containsKey(conn)) {
                try {
                    ServiceConnection tracked = (ServiceConnection) connections.get(conn);

                    try {
                        // Catching these exceptions lets a caller unbind a connection that is
                        // already gone without crashing.
                        context.unbindService(tracked);
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                        // ignored
                    }
                } finally {
                    // Removal sits in finally so the entry is dropped even if unbinding throws an
                    // exception not caught above.
                    connections.remove(conn);
                }

                // Returning here keeps the direct unbind below from running a second time for the
                // same connection.
                return;
            }
        }

        try {
            context.unbindService(conn);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            // ignored
        }
    }

    public final boolean bindServiceWithTracking(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, Executor executor) {
        // Only explicit intents that name a component get the stopped-package check; implicit
        // intents go straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);

            boolean stopped;
            // If the package is not installed, NameNotFoundException is swallowed and binding
            // still goes ahead.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((Wrappers.packageManager(context).getApplicationInfo(0, packageName).flags & 2097152) != 0) {
                    stopped = true;
                } else {
                    stopped = false;
                }

                if (stopped) {
                    String tag = "ConnectionTracker";
                    String message = "Attempted to bind to a service in a STOPPED package.";
                    Log.w(tag, message);
                    // Returns before anything is put in the map, so a refused bind leaves no entry
                    // to clean up.
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        boolean bound;
        if (!(connection instanceof MergeGameSelector)) {
            ConcurrentHashMap connections = connectionMap;
            // The entry is registered before binding, and the two-argument remove calls below
            // delete it only while it still maps to this same connection.
            ServiceConnection previous = (ServiceConnection) connections.putIfAbsent(connection, connection);
            if (previous != null && connection != previous) {
                Log.w("ConnectionTracker",
                        String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName,
                        intent.getAction()));
            }
            if (executor == null) {
                executor = null;
            }
            try {
                // The executor overload of Context.bindService needs API 29, and bindService
                // always passes a null executor, so calls made through it use the three-argument
                // form.
                if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                    bound = context.bindService(intent, flags, executor, connection);
                } else {
                    bound = context.bindService(intent, connection, flags);
                }
            } catch (Throwable e) {
                // Undoes the registration and rethrows, so an exception during binding does not
                // leave an entry for a connection that never bound.
                connections.remove(connection, connection);
                throw e;
            }
            // A false result means nothing was bound, so the entry is removed and the caller gets
            // false.
            if (!bound) {
                connections.remove(connection, connection);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }

            // Binds the same way as above, but without adding the connection to the map.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = context.bindService(intent, flags, executor, connection);
            } else {
                bound = context.bindService(intent, connection, flags);
            }
        }
        return bound;
    }
}
