/*
 * Builds the log entry recorded when the feedback button of the error-code dialog is clicked. Its
 * value holds the error code and, when known, the gid.
 */
package com.melviza.booster.model.log.errorcode;

import androidx.annotation.NonNull;

import com.melviza.booster.model.error.ErrorCode;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class ErrorCodeDialogFeedbackClickLog extends OthersLog {
    public ErrorCodeDialogFeedbackClickLog(@NonNull ErrorCode errorCode, String happenedAt) {
        super("ERROR_CODE_DIALOG_FEEDBACK", makeValue(errorCode, happenedAt));
    }

    private static JsonObject makeValue(@NonNull ErrorCode errorCode, String happenedAt) {
        JsonObject value = new JsonObject();
        value.addProperty("error_code", errorCode.getErrorCode());
        // When happenedAt is null, the gid key is omitted rather than written as a JSON null.
        if (happenedAt != null)
            value.addProperty("gid", happenedAt);
        return value;
    }
}
