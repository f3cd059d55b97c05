/*
 * Runs when an RPC task completes, whatever its outcome, removing the request id from the RPC's
 * pending responses and cancelling that request's timeout future.
 */
package messaging;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import tasks.OnCompleteListener;
import tasks.Task;

public final class PendingRequestCanceller implements OnCompleteListener {
    public final Object rpc;
    public final Object requestId;
    public final Object timeoutFuture;

    public PendingRequestCanceller(Object obj, Object obj2, Object obj3) {
        rpc = obj;
        requestId = obj2;
        timeoutFuture = obj3;
    }

    @Override
    public void onComplete(Task task) {
        MessengerRpc messengerRpc = (MessengerRpc) rpc;
        String id = (String) requestId;
        Future future = (ScheduledFuture) timeoutFuture;
        // Locks on the map itself; code that adds entries must hold the same monitor for removal
        // to be serialized with it.
        synchronized (messengerRpc.pendingResponses) {
            messengerRpc.pendingResponses.remove(id);
        }
        // false lets a timeout that is already running finish; if it already ran, the cancel has
        // no effect.
        future.cancel(false);
    }
}
