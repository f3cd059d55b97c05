/*
 * Runs one of five unrelated actions chosen by kind, with first and second holding that action's
 * two arguments, cast to the types that action expects. Every case ends in return, so one branch
 * runs per call, and any kind other than 0 to 3 falls to the profile-installer branch. A kind
 * paired with the wrong argument types fails with a ClassCastException when run.
 */
package com.melviza.booster.ui.widget;

import app.ui.TaskRunnable;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;
import java.util.concurrent.Callable;

import executor.AddressFamily;
import executor.ResultEntry;
import future.AsyncResult;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SelectServerGroupView.onViewPosted((View) this.first, (SelectServerGroupView) this.second);
                return;
            case 1:
                io.sentry.cache.g_2 g = (io.sentry.cache.g_2) this.first;
                String value = (String) this.second;
                // A null value and a non-null value go to different b_2 calls, but both use g.a
                // with the same ".scope-cache" folder and "transaction.json" name.
                if (value == null) {
                    io.sentry.cache.b_2.a(g.a, ".scope-cache", "transaction.json");
                    return;
                }
                io.sentry.cache.b_2.c(g.a, value, ".scope-cache", "transaction.json");
                return;
            case 2:
                // Priority and StrictMode policy are set on whichever thread calls run, before
                // target runs, and they stay set after target returns.
                AddressFamily taskContext = (AddressFamily) this.first;

                // Apply thread priority
                android.os.Process.setThreadPriority(taskContext.threadPriority);

                // Apply strict mode rules
                StrictMode.ThreadPolicy oldPolicy = taskContext.threadPolicy;
                // A null policy leaves the thread's current StrictMode policy unchanged.
                if (oldPolicy != null) {
                    StrictMode.setThreadPolicy(oldPolicy);
                }

                Runnable target = (Runnable) this.second;
                target.run();
                return;
            case 3:
                Callable<?> callable = (Callable<?>) this.first;
                ResultEntry.Holder holder = (ResultEntry.Holder) this.second;
                // Only Exception is caught, so an Error thrown by call propagates out of run and
                // the owner receives neither a result nor an exception.
                AsyncResult owner = holder.owner;
                try {
                    owner.setResult(callable.call());
                } catch (Exception e) {
                    owner.setException(e);
                }
                return;
            default:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.first;
                Context applicationContext = (Context) this.second;

                // getClass is called only so that a null first throws a NullPointerException here.
                profileInstallerInitializer.getClass();
                Handler mainHandler = Build.VERSION.SDK_INT >= 28 ?
                        ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());

                Random random = new Random();
                // nextInt(1000) gives 0 to 999 ms of jitter, so the task runs on the main thread
                // 5000 to 5999 ms after posting. For example, a jitter of 437 gives a delay of
                // 5437 ms.
                int jitterMs = random.nextInt(Math.max(2000 / 2, 1));
                int delay = jitterMs + 5000;
                mainHandler.postDelayed(new TaskRunnable(13, applicationContext), delay);
                return;
        }
    }
}
