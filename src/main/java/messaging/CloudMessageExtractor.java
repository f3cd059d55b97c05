/*
 * Turns a task's Bundle result into a CloudMessage wrapping its "notification_data" Intent, or
 * into null when that entry is missing.
 */
package messaging;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;

import tasks.Task;
import tasks.TaskContinuation;

public final class CloudMessageExtractor implements TaskContinuation {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final CloudMessageExtractor instance = new CloudMessageExtractor();

    @Override
    public final Object then(Task task) {
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new CloudMessage(intent);
        }
        return null;
    }
}
