/*
 * Provider that builds a new HeartBeatLimiter from the stored context and store name on every get
 * call, so no instance is shared between callers.
 */
package app.heartbeat;

import android.content.Context;

import inject.Provider;

public final class HeartBeatLimiterFactory implements Provider<HeartBeatLimiter> {
    public final Context context;
    public final String storeName;

    public HeartBeatLimiterFactory(Context context, String storeName) {
        this.context = context;
        this.storeName = storeName;
    }

    @Override
    public HeartBeatLimiter get() {
        return new HeartBeatLimiter(this.context, this.storeName);
    }
}
