/*
 * Runs one of five jobs chosen by kind, casting target to the type that job needs. Kind 0 fails a
 * pending task with a TIMEOUT IOException. Kind 1 sends storage consent settings to the
 * measurement service. Kind 2 handles a disconnect from that service. Kind 3 performs scheduled
 * work, and any other kind triggers a refresh. kind and target must match, or the cast throws
 * ClassCastException.
 */
package messaging;

import android.content.ComponentName;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;

import measurement.BooleanCallback;
import measurement.MeasurementConnection;
import measurement.MeasurementService;
import measurement.ScheduledWork;

import refresh.Refresher;

import tasks.TaskCompletionSource;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public Object target;

    public MultiTaskRunnable(int i) {
        this.kind = i;
    }

    public MultiTaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                IOException iOException = new IOException("TIMEOUT");
                // trySetException returns false when the task is already complete, e.g. a reply
                // arrived first; the warning is logged only when the timeout actually wins.
                if (((TaskCompletionSource) this.target).trySetException(iOException)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 1:
                BooleanCallback booleanCallback = (BooleanCallback) this.target;
                MeasurementService service = booleanCallback.service;
                // With no connected service nothing is sent; the failure is only logged.
                if (service == null) {
                    booleanCallback.getLogger().error.log("Failed to send storage consent settings to service");
                    return;
                }
                try {
                    service.sendStorageConsent(booleanCallback.buildRequest(false));
                    // Reached only when the send did not throw.
                    booleanCallback.onRequestSent();
                    return;
                } catch (RemoteException e) {
                    booleanCallback.getLogger().error.logWithValue(e, "Failed to send storage consent settings to the service");
                    return;
                }
            case 2:
                MeasurementConnection connection = (MeasurementConnection) this.target;
                BooleanCallback client = connection.client;
                ComponentName componentName = new ComponentName(connection.client.host.context, "com.google.android.gms.measurement.AppMeasurementService");
                client.checkOnWorkerThread();
                // Acts only while a service is held: it drops the reference and then reconnects,
                // so a second disconnect notice does nothing.
                if (client.service != null) {
                    client.service = null;
                    client.getLogger().verbose.logWithValue(componentName, "Disconnected from device MeasurementService");
                    client.checkOnWorkerThread();
                    client.reconnect();
                    return;
                }
                return;
            case 3:
                ((ScheduledWork) this.target).perform();
                return;
            default:
                ((Refresher) this.target).refresh(true);
                return;
        }
    }
}
