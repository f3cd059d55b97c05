/*
 * Wraps a nonzero install error code in an ApiException whose Status message holds the code, a
 * description and a reference link looked up in InstallErrors.
 */
package app.install2;

import app.api.ApiException;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import e5.InstallErrors;

import java.util.Locale;

public final class InstallErrorException extends ApiException {
    public InstallErrorException(int errorCode) {
        // The message is built before the zero check because the super call must come first, so a
        // zero code is still formatted before the constructor throws.
        super(new Status(errorCode, formatMessage(errorCode), (PendingIntent) null, (ConnectionResult) null));
        if (errorCode == 0) {
            throw new IllegalArgumentException("errorCode should not be 0.");
        }
    }

    private static String formatMessage(int errorCode) {
        String message = "";
        // Both maps must contain the code. If either lacks it, for example code 12345, the result
        // is "Install Error(12345): ".
        if (InstallErrors.messages.containsKey(errorCode) && InstallErrors.codeNames.containsKey(errorCode)) {
            String shortDesc = (String) InstallErrors.messages.get(errorCode);
            String detailUrlLabel = (String) InstallErrors.codeNames.get(errorCode);
            message = shortDesc + " (https://developer.android.com/reference/com/google/android/play/core/install/model/InstallErrorCode#" + detailUrlLabel + ")";
        }

        // The default locale controls how %d renders the code.
        return String.format(Locale.getDefault(), "Install Error(%d): %s", errorCode, message);
    }
}
