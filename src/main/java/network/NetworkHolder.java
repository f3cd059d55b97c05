package network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One request queue for the whole process. HttpDnsInitializer may swap in a queue that runs on
 * OkHttp; until then the default Volley queue serves.
 */
public final class NetworkHolder {

    private static NetworkHolder instance;

    public final Context context;

    /** The running queue; replaced as a whole when the http stack changes. */
    public RequestQueue registry;

    private NetworkHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkHolder getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHolder(context);
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (registry == null) {
            registry = Volley.newRequestQueue(context);
        }
        return registry;
    }

    public <T> Request<T> add(Request<T> request) {
        return getRequestQueue().add(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    /**
     * Cancels every queued request tagged with the owner, e.g. an activity that is being
     * destroyed.
     */
    public void release(Object owner) {
        if (registry != null) {
            registry.cancelAll(owner);
        }
    }
}
