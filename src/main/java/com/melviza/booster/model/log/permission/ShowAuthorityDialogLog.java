/*
 * Records that a permission dialog was shown. The flag picks the system or GB log type, and the
 * value holds only the tag.
 */
package com.melviza.booster.model.log.permission;

import json.JsonFactory;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

public class ShowAuthorityDialogLog extends OthersLog {
    public ShowAuthorityDialogLog(boolean isSystemAuthor, @AuthorityTag String tag) {
        super(getType(isSystemAuthor), makeValue(tag));
    }

    /**
     * Uses the same true-means-SYSTEM rule as HandleAuthorityLog.
     */
    private static String getType(boolean isSystemAuthor) {
        return isSystemAuthor ? "SHOW_AUTHORITY_DIALOG_SYSTEM" : "SHOW_AUTHORITY_DIALOG_GB";
    }

    private static JsonObject makeValue(@AuthorityTag String tag) {
        return JsonFactory.create("tag", tag);
    }
}
