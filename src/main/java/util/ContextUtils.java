package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * Lets the activity draw behind the status and navigation bars; its insets listeners then pad
     * the content.
     */
    public static void setup(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }

    /**
     * Walks the wrapper chain down to the activity, or null when the context belongs to none,
     * e.g. the application.
     */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
