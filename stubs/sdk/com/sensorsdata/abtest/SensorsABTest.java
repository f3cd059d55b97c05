package com.sensorsdata.abtest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the SensorsData A/B testing SDK (not served by any registry). The experiment
 * results live on the vendor's service, which is not here, so every fetch ends as it does
 * offline: the caller's default value is delivered on the main thread once the timeout has
 * passed.
 */
public class SensorsABTest {
    private static final SensorsABTest INSTANCE = new SensorsABTest();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SensorsABTestConfigOptions options;

    private SensorsABTest() {
    }

    public static SensorsABTest startWithConfigOptions(Context context, SensorsABTestConfigOptions options) {
        INSTANCE.options = options;
        return INSTANCE;
    }

    public static SensorsABTest shareInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the value of experiment parameter {@code paramName}. Before start there is nothing to
     * wait for and the default comes at once; after it, the result service is not reachable, so
     * the callback gets {@code defaultValue} when {@code timeoutMillis} has passed.
     */
    public <T> void fastFetchABTest(String paramName, final T defaultValue, int timeoutMillis,
            final OnABTestReceivedData<T> callback) {
        if (callback == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onResult(defaultValue);
            }
        }, options == null ? 0 : Math.max(0, timeoutMillis));
    }
}
