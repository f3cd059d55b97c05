/*
 * Records a click on a general dialog's button as an OTHERS log of type
 * GENERAL_DIALOG_BUTTON_CLICK, carrying the dialog id, the not-show flag and the button number.
 */
package com.melviza.booster.model.log;

import json.JsonFactory;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

public class GeneralDialogButtonClickLog extends OthersLog {
    public GeneralDialogButtonClickLog(@NonNull String dialogId, boolean notShow, int button) {
        super("GENERAL_DIALOG_BUTTON_CLICK", makeValue(dialogId, notShow, button));
    }

    private static JsonObject makeValue(@NonNull String dialogId, boolean notShow, int button) {
        JsonObject params = JsonFactory.create("id", dialogId);
        params.addProperty("not_show", notShow);
        params.addProperty("button", button);
        return params;
    }
}
