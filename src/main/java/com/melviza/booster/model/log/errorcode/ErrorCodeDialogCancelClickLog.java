/*
 * Builds the log entry recorded when the error-code dialog is cancelled. Its JSON value holds the
 * error code and, when known, the gid.
 */
package com.melviza.booster.model.log.errorcode;

import androidx.annotation.NonNull;

import com.melviza.booster.model.error.ErrorCode;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class ErrorCodeDialogCancelClickLog extends OthersLog {
    public ErrorCodeDialogCancelClickLog(@NonNull ErrorCode errorCode, String happenedAt) {
        super("ERROR_CODE_DIALOG_CANCEL", makeValue(errorCode, happenedAt));
    }

    private static JsonObject makeValue(@NonNull ErrorCode errorCode, String happenedAt) {
        JsonObject value = new JsonObject();
        value.addProperty("error_code", errorCode.getErrorCode());
        // A null happenedAt leaves the gid key out of the value entirely, so readers must treat
        // gid as optional here.
        if (happenedAt != null)
            value.addProperty("gid", happenedAt);
        return value;
    }
}
