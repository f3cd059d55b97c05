/*
 * Builds the log entry recorded when retry is clicked in the error-code dialog. Its value always
 * carries both error_code and gid.
 */
package com.melviza.booster.model.log.errorcode;

import androidx.annotation.NonNull;

import com.melviza.booster.model.error.ErrorCode;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class ErrorCodeDialogRetryClickLog extends OthersLog {
    public ErrorCodeDialogRetryClickLog(@NonNull ErrorCode errorCode, @NonNull String gid) {
        super("ERROR_CODE_DIALOG_RETRY", makeValue(errorCode, gid));
    }

    private static JsonObject makeValue(@NonNull ErrorCode errorCode, @NonNull String gid) {
        JsonObject value = new JsonObject();
        value.addProperty("error_code", errorCode.getErrorCode());
        // Unlike the cancel and feedback logs, gid is mandatory here and is written without a null
        // check.
        value.addProperty("gid", gid);
        return value;
    }
}
