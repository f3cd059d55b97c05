/*
 * Records that a general dialog was shown as an OTHERS log of type GENERAL_DIALOG_SHOW, whose only
 * parameter is the dialog id.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class GeneralDialogShowLog extends OthersLog {
    public GeneralDialogShowLog(@NonNull String dialogId) {
        super("GENERAL_DIALOG_SHOW", makeValue(dialogId));
    }

    private static JsonObject makeValue(@NonNull String dialogId) {
        return JsonFactory.create("id", dialogId);
    }
}
