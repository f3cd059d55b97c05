/*
 * Builds the log entry recorded when the error-code dialog is shown. Both the gid and the error
 * code are required and always written.
 */
package com.melviza.booster.model.log.errorcode;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.melviza.booster.model.error.ErrorCode;
import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class ErrorCodeDialogDisplayLog extends OthersLog {

    public ErrorCodeDialogDisplayLog(@NonNull String gId, @NonNull ErrorCode errorCode) {
        super("ERROR_CODE_BOOST_DIALOG_DISPLAY", makeValue(gId, errorCode));
    }

    private static JsonObject makeValue(@NonNull String gId, @NonNull ErrorCode errorCode) {
        // JsonFactory.create supplies the starting object with the gid pair, and error_code is
        // added to that same object.
        JsonObject value = JsonFactory.create("gid", gId);
        value.addProperty("error_code", errorCode.getErrorCode());
        return value;
    }
}
