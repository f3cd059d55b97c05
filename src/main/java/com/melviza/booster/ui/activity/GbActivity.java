/*
 * Base activity for the app's pages. It fixes pages to portrait, records a creation time that
 * survives recreation, and keeps a network-state subscriber on the default EventBus only while
 * resumed. Subscription results arriving in onActivityResult are routed to callbacks held in
 * RequestCache.entries by request code. It also records whether each touch was on an obscured
 * window in InstallerAllowList.cachedCheck, applies the application's configuration to the
 * activity's resources, and maps the toolbar up arrow to back.
 */
package com.melviza.booster.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.ps.framework.core.BaseActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.boost.ui2.RequestCache;
import app.boost.ui2.SubscriptionCallback;
import events.NetworkStateEvent;
import app.install.InstallerAllowList;
import app.log.Logger2;

public abstract class GbActivity extends BaseActivity {

    /**
     * Registered in onResume and unregistered in onPause, so it receives NetworkStateEvent on the
     * main thread only while the page is resumed.
     */
    public final Object eventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetworkStateChanged(NetworkStateEvent event) {
        }
    };

    /**
     * True from the end of onResume until the start of onPause.
     */
    public boolean resumed = false;

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch overwrites this static flag: true when the system marks the window as
        // obscured by another window, false otherwise, so it reflects only the latest touch.
        InstallerAllowList.cachedCheck = (ev.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * -1 means unknown; onCreate sets it from the clock or from the saved bundle.
     */
    public long createdTime = -1;

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public final long getElapsedTime() {
        if (createdTime == -1) return -1;
        // Example: created at 5000 ms and now at 8200 ms of elapsed realtime gives 3200; an unset
        // time returns -1.
        return SystemClock.elapsedRealtime() - createdTime;
    }

    @Override
    public final Resources getResources() {
        final Resources resources = super.getResources();
        if (getApplicationContext() != null) {
            Resources appResource = getApplicationContext().getResources();
            if (appResource != null && resources != null) {
                // Runs on every call, so resource lookups through the activity always use the
                // application's current configuration.
                resources.updateConfiguration(appResource.getConfiguration(), resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LinkedHashMap callbacks = RequestCache.entries;
        StringBuilder builder = new StringBuilder("Subscription handleResult() called with: requestCode = ")
                .append(requestCode).append(", resultCode = ").append(resultCode).append(", result = ");
        // Stays null unless a callback ran; it only decides whether the missing-handler warning is
        // logged.
        Unit unit = null;
        Logger2.info("PAY",
                builder.append(data != null ? Boolean.valueOf(data.getBooleanExtra("extra_result", false)) : null)
                        .toString());
        // Only request codes in the subscription range are dispatched to a registered callback
        if (10000 <= requestCode && requestCode < 10001025 && data != null) {
            // Reached for codes 10000 through 10001024 with a non-null intent; extras that are
            // missing read as false.
            boolean result = data.getBooleanExtra("extra_result", false);
            boolean continueToNextStep = data.getBooleanExtra("extra_continue_to_next_step", false);
            // A code with no stored entry gives null here and leads to the warning below.
            SubscriptionCallback callback = (SubscriptionCallback) callbacks.get(requestCode);
            if (callback != null) {
                callback.onSubscriptionResult(result, continueToNextStep);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                Logger2.warn("PAY", "Subscription no handler for requestCode = " + requestCode);
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Only NullPointerException and IllegalStateException from back handling are
            // swallowed; other exceptions still propagate.
            super.onBackPressed();
        } catch (NullPointerException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 only, translucent or floating windows get no forced orientation, because
        // Android 8.0 throws when such activities request a fixed one; every other level forces
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            boolean isTranslucentOrFloating = false;
            TypedArray ta = getWindow().getWindowStyle();
            try {
                // The hidden static method is reached by reflection; if the lookup or the call
                // fails, the flag stays false and portrait is forced.
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }

            if (!isTranslucentOrFloating) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // A fresh start reads the clock, while recreation reuses the saved value, so
        // getElapsedTime counts from the first creation.
        if (savedInstanceState == null) {
            createdTime = SystemClock.elapsedRealtime();
        } else {
            createdTime = savedInstanceState.getLong("created_time", -1);
        }
        if (getSupportActionBar() != null) {
            // Removes the action bar's shadow when an action bar exists.
            getSupportActionBar().setElevation(0);
        }
    }

    /**
     * Makes the page's toolbar its action bar, with the up arrow shown; the arrow then acts as
     * back (onOptionsItemSelected).
     */
    public final void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled by setupToolbar; it goes through onBackPressed so
        // that subclass overrides apply.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        resumed = false;
        try {
            // Any runtime failure from the bus is ignored so that pausing always completes.
            EventBus.getDefault().unregister(eventSubscriber);
        } catch (RuntimeException ignored) {}
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // A second registration makes EventBus throw a RuntimeException, which is swallowed
            // here so resuming still completes.
            EventBus.getDefault().register(eventSubscriber);
        } catch (RuntimeException ignored) {
        }
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key.
        outState.putLong("created_time", createdTime);
    }
}
