/*
 * Records the outcome of a permission request as granted or denied. The boolean picks one of two
 * log types, and the JSON value holds the tag and the action. Instances come only from the two
 * static factories, which fix the action.
 */
package com.melviza.booster.model.log.permission;

import androidx.annotation.StringDef;

import com.melviza.booster.model.log.OthersLog;
import com.google.gson.JsonObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HandleAuthorityLog extends OthersLog {
    @Retention(RetentionPolicy.SOURCE)
    @StringDef(value = {
            HandleAuthorityLog.Action.GRANTED,
            HandleAuthorityLog.Action.DENIED,
    })
    public @interface Action {
        String GRANTED = "granted";
        String DENIED = "denied";
    }

    /**
     * Kept private so that callers cannot pass an arbitrary action string and must go through
     * newGrantedLog or newDenied.
     */
    private HandleAuthorityLog(boolean isSystemAuthor, @AuthorityTag String tag, @Action String action) {
        super(getType(isSystemAuthor), makeValue(tag, action));
    }

    /**
     * A true flag gives the SYSTEM type; false gives the GB type.
     */
    private static String getType(boolean isSystemAuthor) {
        return isSystemAuthor ? "HANDLE_AUTHORITY_SYSTEM" : "HANDLE_AUTHORITY_GB";
    }

    /**
     * Builds a two-key object, for example {"tag":"camera","action":"denied"} for a denied camera
     * request.
     */
    private static JsonObject makeValue(@AuthorityTag String tag, @Action String action) {
        JsonObject value = new JsonObject();
        value.addProperty("tag", tag);
        value.addProperty("action", action);
        return value;
    }

    /**
     * AuthorityLogFactory uses this for codes 1 and 4.
     */
    public static HandleAuthorityLog newGrantedLog(boolean isSystemAuthor, @AuthorityTag String tag) {
        return new HandleAuthorityLog(isSystemAuthor, tag, Action.GRANTED);
    }

    /**
     * AuthorityLogFactory uses this for codes 2 and 5, and for any unmatched code.
     */
    public static HandleAuthorityLog newDenied(boolean isSystemAuthor, @AuthorityTag String tag) {
        return new HandleAuthorityLog(isSystemAuthor, tag, Action.DENIED);
    }
}
