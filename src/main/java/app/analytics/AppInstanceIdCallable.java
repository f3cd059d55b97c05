/*
 * Wraps one request, made through the FirebaseAnalytics instance's client field a, in a Callable
 * so it can be submitted to an executor. Each call builds an L0_2 with a fresh receiver, passes it
 * to client.b, and returns what A0 yields for 120000.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.L0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.q0;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {

    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final Object call() {
        q0 client = this.analytics.a;
        f0_2 receiver = new f0_2();
        client.b(new L0_2(client, receiver));
        return receiver.A0(120000L);
    }
}
