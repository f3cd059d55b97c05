/*
 * Maps a Bundle that still holds "google.messenger" to a completed task with a null result; any
 * other bundle, null included, passes through unchanged.
 */
package messaging;

import android.os.Bundle;

import tasks.SuccessContinuation;
import tasks.TaskImpl;
import tasks.Tasks;

public final class MessengerBundleFilter implements SuccessContinuation {
    public static final MessengerBundleFilter instance = new MessengerBundleFilter();

    @Override
    public final TaskImpl then(Object obj) {
        Bundle bundle = (Bundle) obj;
        return bundle != null && bundle.containsKey("google.messenger") ? Tasks.forResult((Object) null) : Tasks.forResult(bundle);
    }
}
