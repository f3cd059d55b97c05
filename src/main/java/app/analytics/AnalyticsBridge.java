/*
 * Implements the MeasurementSdk interface by forwarding each call to the single q0 held in
 * service. Every method builds one of the imported measurement objects from that client and its
 * own arguments and passes it to client.b. Write-style calls (events, user id, default parameters,
 * conditional properties) return straight after that. Read-style calls also create an f0_2
 * receiver, pass it into the object, and then read the answer back from the receiver with a
 * numeric argument. Some of them substitute a local default when that read gives null.
 */
package app.analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.C0_2;
import com.google.android.gms.internal.measurement.D0_2;
import com.google.android.gms.internal.measurement.E0_2;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.G0_2;
import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.I0_2;
import com.google.android.gms.internal.measurement.K0_2;
import com.google.android.gms.internal.measurement.M0_2;
import com.google.android.gms.internal.measurement.O0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.q0;
import com.google.android.gms.internal.measurement.u0_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import measurement.MeasurementSdk;

public final class AnalyticsBridge implements MeasurementSdk {
    /**
     * Shared by every method here, so all requests from one bridge go through the same client.
     */
    public final q0 service;

    public AnalyticsBridge(q0 service) {
        this.service = service;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        q0 client = this.service;
        client.b(new u0_2(client, origin, name, params));
    }

    @Override
    public final long generateEventId() {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new F0_2(client, receiver));
        // The raw result and Long.class go to f0_2.j, and a null outcome falls through to the
        // local id below instead of being returned.
        Long eventId = f0_2.j(receiver.h(500L), Long.class);
        if (eventId != null) {
            return eventId;
        }
        // No answer from the service: derive an id locally.
        long nanoTime = System.nanoTime();
        client.b.getClass();
        // The seed XORs nanoTime with wall-clock millis, so two fallbacks rarely share a seed.
        // Adding client.e after incrementing it also shifts each later fallback from the same
        // client by a growing amount.
        long seed = nanoTime ^ System.currentTimeMillis();
        return new Random(seed).nextLong() + ++client.e;
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        q0 client = this.service;
        client.b(new C0_2(client, name));
    }

    @Override
    public final Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new K0_2(client, origin, prefix, includeInternal, receiver));
        BaseBundle result = receiver.h(5000L);
        // A null or empty result becomes Collections.emptyMap(), which is immutable, so callers
        // must not try to add to what they get back.
        if (result == null || result.size() == 0) {
            return Collections.emptyMap();
        }
        // Sized to the bundle, although the filter below may keep fewer entries.
        HashMap properties = new HashMap(result.size());
        for (String key : result.keySet()) {
            Object value = result.get(key);
            // Only Double, Long and String values are copied. Any other type, such as a Boolean or
            // a nested Bundle, is dropped without notice.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                properties.put(key, value);
            }
        }
        return properties;
    }

    @Override
    public final String getAppInstanceId() {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new D0_2(client, receiver));
        return receiver.A0(500L);
    }

    @Override
    public final void setConditionalUserProperty(String origin, String name, Bundle params) {
        q0 client = this.service;
        client.b(new O0_2(client, origin, name, params));
    }

    @Override
    public final String getCurrentScreenName() {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new I0_2(client, receiver));
        return receiver.A0(500L);
    }

    @Override
    public final String getGmpAppId() {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new G0_2(client, receiver));
        // Passes 50 to A0, while the other string getters here pass 500.
        return receiver.A0(50L);
    }

    @Override
    public final String getCurrentScreenClass() {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new H0_2(client, receiver));
        return receiver.A0(500L);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new M0_2(client, origin, receiver));
        Integer count = f0_2.j(receiver.h(10000L), Integer.class);
        if (count == null) {
            // 25 is returned whenever f0_2.j yields null for the Integer read.
            return 25;
        }
        return count.intValue();
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        q0 client = this.service;
        client.b(new v0_2(client, bundle));
    }

    @Override
    public final void setUserId(String userId) {
        q0 client = this.service;
        client.b(new E0_2(client, userId));
    }

    @Override
    public final List<Bundle> getConditionalUserProperties(String origin, String name) {
        q0 client = this.service;
        f0_2 receiver = new f0_2();
        client.b(new w0_2(client, origin, name, receiver));
        List list = f0_2.j(receiver.h(5000L), List.class);
        // A null read becomes an empty list. Otherwise the raw List is returned as read, with no
        // check on its element type.
        return list == null ? Collections.emptyList() : list;
    }
}
